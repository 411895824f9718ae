package com.prisavan.xxgram.ui.login.bean;

/**
 * One country of BaseApplication.countryWithPicBeanList, kept in the same order as listBeanList.
 */
public class CountryWithPicBean {

    private CountryBean.ListBean listBean;

    public CountryWithPicBean(CountryBean.ListBean listBean) {
        this.listBean = listBean;
    }

    public CountryBean.ListBean getListBean() {
        return listBean;
    }
}
