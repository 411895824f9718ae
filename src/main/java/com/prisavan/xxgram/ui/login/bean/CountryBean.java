/*
 * Holds the parsed country list, one ListBean per country with Chinese and English names,
 * shoupinyin, code and phone-number length, through plain getters and setters for the JSON mapper.
 */
package com.prisavan.xxgram.ui.login.bean;

import java.util.List;

/**
 * Country list read from assets/country.json: {"list":[{zh, en, shoupinyin, code, length}]}.
 */
public class CountryBean {

    /**
     * null until JSON is mapped in; there is no empty default.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * zh : 中国
         * en : China
         * shoupinyin : Z
         * code : 86
         * length : 11
         */

        private String zh;
        private String en;
        private String shoupinyin;
        /**
         * Kept as an int, so a code is a bare number such as 86, with no plus sign and no leading
         * zeros.
         */
        private int code;
        //手机号码长度，0表示不限
        private int length;

        public String getZh() {
            return zh;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public String getShoupinyin() {
            return shoupinyin;
        }

        public void setShoupinyin(String shoupinyin) {
            this.shoupinyin = shoupinyin;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }
    }
}
