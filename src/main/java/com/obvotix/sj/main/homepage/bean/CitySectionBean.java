/*
 * Builds on the adapter library's section entity, so each row is either a header made from a
 * string or an item made from a city. The extra fields let the same type also mark province rows
 * and a checked state.
 */
package com.obvotix.sj.main.homepage.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.example.bean.ProvinceBean;

/**
 * A row of the sectioned city lists: a header (province or letter) or a city in t. The top-up
 * screens keep a picked list as JSON, so the field names are its keys.
 */
public class CitySectionBean extends SectionEntity<ProvinceBean.CityVosBean> {
    /**
     * id stays 0 unless setId is called.
     */
    private int id;
    private boolean province;
    private String provinceName;
    /**
     * check starts false and changes only through setCheck, so newly built rows start unticked.
     */
    private boolean check;

    public CitySectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CitySectionBean(ProvinceBean.CityVosBean cityVosBean) {
        super(cityVosBean);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isProvince() {
        return province;
    }

    public void setProvince(boolean province) {
        this.province = province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
