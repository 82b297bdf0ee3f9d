package com.braroria.mingtie.entity;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * A contact in the indexed lists: a device contact or a user.
 */
public class FriendEntity implements Serializable {

    /** The first character of each letter's run in GB2312. */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final String FIRSTS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";

    private String id;
    private String userid;
    private String username;
    private String phones;
    private String company;
    private String position;
    private String mark;
    private boolean select;
    private String firstLetter;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    public String getPhones() {
        return phones;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany() {
        return company;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getMark() {
        return mark;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    /**
     * Sets the index letter from username: A-Z for a Latin initial, the pinyin initial for a
     * common Chinese character (found from its place in GB2312, which orders them by pinyin),
     * else "#".
     */
    public void setFirstLetter() {
        firstLetter = "#";
        if (username == null || username.length() == 0) {
            return;
        }
        char c = Character.toUpperCase(username.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            firstLetter = String.valueOf(c);
            return;
        }
        int code = gbCode(c);
        if (code < gbCode('啊') || code > gbCode('座')) {
            return;
        }
        for (int i = LETTERS.length() - 1; i >= 0; i--) {
            if (code >= gbCode(FIRSTS.charAt(i))) {
                firstLetter = String.valueOf(LETTERS.charAt(i));
                return;
            }
        }
    }

    /** The two-byte GB2312 code of c, or -1 when it has none. */
    private static int gbCode(char c) {
        try {
            byte[] b = String.valueOf(c).getBytes("GBK");
            return b.length == 2 && (b[1] & 0xff) >= 0xa1 ? (b[0] & 0xff) << 8 | (b[1] & 0xff) : -1;
        } catch (UnsupportedEncodingException e) {
            return -1;
        }
    }
}
