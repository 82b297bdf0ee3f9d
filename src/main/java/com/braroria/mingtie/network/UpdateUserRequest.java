/*
 * Request object for user/updateUser. It shares its reply type, LoginMingtieResponse, with the
 * login and register requests. It carries the id and eleven profile Strings, each under the post
 * key of its own name.
 */
package com.braroria.mingtie.network;

import com.base.common.volleywrapper.request.Action;
import com.base.common.volleywrapper.request.BaseRequestEntity;
import com.base.common.volleywrapper.request.CorrespondingResponseEntity;
import com.base.common.volleywrapper.request.PostEntityParam;

/**
 * Saves the profile; the reply holds the whole updated user.
 */
@Action(action = "user/updateUser")
@CorrespondingResponseEntity(correspondingResponseClass = LoginMingtieResponse.class)
public class UpdateUserRequest extends BaseRequestEntity {

    /**
     * Nothing is preloaded, so any field whose setter is not called stays null. Every field is a
     * String, even sex and age, so numeric values go in as text, for example setAge("30").
     */
    @PostEntityParam(key = "id")
    private String id;
    @PostEntityParam(key = "qrCode")
    private String qrCode;
    @PostEntityParam(key = "userName")
    private String userName;
    /**
     * Holds only the URL string. No upload or check of the image happens here.
     */
    @PostEntityParam(key = "headUrl")
    private String headUrl;
    @PostEntityParam(key = "sex")
    private String sex;
    @PostEntityParam(key = "age")
    private String age;
    @PostEntityParam(key = "eduDegree")
    private String eduDegree;
    @PostEntityParam(key = "graduatedSchool")
    private String graduatedSchool;
    @PostEntityParam(key = "industryId")
    private String industryId;
    @PostEntityParam(key = "homeAddr")
    private String homeAddr;
    @PostEntityParam(key = "city")
    private String city;
    @PostEntityParam(key = "signature")
    private String signature;

    /**
     * Each setter stores its argument as given, with no trimming or validation, so empty strings
     * and nulls are kept exactly as passed.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(String age) {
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
}
