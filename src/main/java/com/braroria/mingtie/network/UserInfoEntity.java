/*
 * Keeps one user's profile, contact details, privacy switches and token as a plain object that the
 * xUtils database layer can store as a row of the "UserInfoEntity" table. Each field is bound to a
 * column by its @Column name, and the String id is the key column. The class only holds state: the
 * setters store whatever they receive, null included, and the getters return it unchanged. Int
 * fields that are never set read back as 0, since Java defaults them so. Implementing Serializable
 * lets the object be written with standard Java serialization, for example to pass it between
 * Android components.
 */
package com.braroria.mingtie.network;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "UserInfoEntity")
public class UserInfoEntity implements Serializable {
    /**
     * 数据库id
     */
    @Column(name = "id",isId = true)
    private String id;

    /**
     * 用户id
     */
    @Column(name = "userId")
    private String thirdUserId;

    /**
     * 二维码
     */
    @Column(name = "qrCode")
    private String qrCode;
    /**
     * 用户编码
     */
    @Column(name = "userCode")
    private String userCode;

    /**
     * 用户名
     */
    @Column(name = "userName")
    private String userName;

    /**
     * 用户头像
     */
    @Column(name = "headUrl")
    private String headUrl;

    /**
     * 联系方式
     */
    @Column(name = "tel")
    private String tel;

    /**
     * 性别
     */
    @Column(name = "sex")
    private int sex;

    /**
     * 年龄
     */
    @Column(name = "age")
    private int age;


    /**
     * 学历
     */
    @Column(name = "eduDegree")
    private String eduDegree;

    /**
     * 毕业学校
     */
    @Column(name = "graduatedSchool")
    private String graduatedSchool;

    /**
     * 行业
     */
    @Column(name = "industryId")
    private String industryId;

    /**
     * 是否开启搜索(手机联系人)
     */
    @Column(name = "allowTelSearch")
    private int allowTelSearch;


    /**
     * 居住地址
     */
    @Column(name = "homeAddr")
    private String homeAddr;

    /**
     * 城市-地区
     */
    @Column(name = "city")
    private String city;

    /**
     * 个性签名
     */
    @Column(name = "signature")
    private String signature;

    /**
     * 消息接收方式
     */
    @Column(name = "msgMode")
    private int msgMode;


    /**
     * 是否开启搜索(微信)
     */
    @Column(name = "allowWxSearch")
    private int allowWxSearch;

    /**
     * 是否开启搜索(QQ)
     */
    @Column(name = "allowQqSearch")
    private int allowQqSearch;


    /**
     * 添加好友是否验证
     */
    @Column(name = "addVerification")
    private int addVerification;


    /**
     * 秘钥
     */
    @Column(name = "token")
    private String token;


    /**
     * The field is named thirdUserId but its column is "userId", so database queries or selectors
     * must use "userId" while Java code goes through these accessors.
     */
    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    /**
     * The id is the table's key column (isId = true), so it is what identifies this object's row
     * when the database layer updates or replaces it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Sex, age, message mode and the search and verification switches are stored as plain ints;
     * this class gives no meaning to their values and does not check their range.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setEduDegree(String eduDegree) {
        this.eduDegree = eduDegree;
    }

    public void setGraduatedSchool(String graduatedSchool) {
        this.graduatedSchool = graduatedSchool;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public void setHomeAddr(String homeAddr) {
        this.homeAddr = homeAddr;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setMsgMode(int msgMode) {
        this.msgMode = msgMode;
    }

    public void setAddVerification(int addVerification) {
        this.addVerification = addVerification;
    }

    public void setAllowQqSearch(int allowQqSearch) {
        this.allowQqSearch = allowQqSearch;
    }

    /**
     * The three allow*Search switches are separate columns, so enabling search by phone contact
     * leaves the other two switches unchanged.
     */
    public void setAllowTelSearch(int allowTelSearch) {
        this.allowTelSearch = allowTelSearch;
    }

    public void setAllowWxSearch(int allowWxSearch) {
        this.allowWxSearch = allowWxSearch;
    }

    /**
     * The token is kept in the same row as the profile, so saving this entity also saves the
     * token.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getTel() {
        return tel;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getEduDegree() {
        return eduDegree;
    }

    public String getGraduatedSchool() {
        return graduatedSchool;
    }

    public String getIndustryId() {
        return industryId;
    }

    public String getHomeAddr() {
        return homeAddr;
    }

    public String getCity() {
        return city;
    }

    public String getSignature() {
        return signature;
    }

    public int getMsgMode() {
        return msgMode;
    }

    public int getAddVerification() {
        return addVerification;
    }

    public int getAllowQqSearch() {
        return allowQqSearch;
    }

    public int getAllowTelSearch() {
        return allowTelSearch;
    }

    public int getAllowWxSearch() {
        return allowWxSearch;
    }

    public String getToken() {
        return token;
    }
}
