/*
 * Flattens nested region or trade data into static, index-aligned lists for a three-level linked
 * picker. Entry i of the first level owns options2Items.get(i), and city j within it owns
 * options3Items.get(i).get(j). The lists are static and shared: each convert method clears and
 * refills them, so the most recent call wins. convertData and convertWorkData both write the same
 * bean lists and overwrite each other's data. convertWorkData clears the third level without
 * refilling it. convertCityStringData fills a separate set of String-only lists that mirror the
 * same shape.
 */
package com.obvotix.sj.main.utils;

import com.example.bean.ProvinceBean;
import com.example.bean.WorkerCategoryBean;
import com.obvotix.sj.main.homepage.bean.OptionsPickerSelectBean;

import java.util.ArrayList;
import java.util.List;

public class PickerUtils {

    /**
     * The outer index here lines up with the outer index of options2Items and options3Items.
     */
    public static ArrayList<OptionsPickerSelectBean> options1Items = new ArrayList<>();
    /**
     * options2Items.get(i) holds the children of options1Items.get(i).
     */
    public static ArrayList<ArrayList<OptionsPickerSelectBean>> options2Items = new ArrayList<>();
    /**
     * options3Items.get(i).get(j) holds the areas of city j in province i.
     */
    public static  ArrayList<ArrayList<ArrayList<OptionsPickerSelectBean> >> options3Items = new ArrayList<>();

    /**
     * These String lists are separate from the bean lists and are filled only by
     * convertCityStringData.
     */
    public static ArrayList<String> optionsString1Items = new ArrayList<>();
    public static ArrayList<ArrayList<String>> optionsString2Items = new ArrayList<>();
    public static  ArrayList<ArrayList<ArrayList<String> >> optionsString3Items = new ArrayList<>();



    /**
     * Example: one province with two cities, the first with 3 areas and the second with none. The
     * result is options1Items of size 1, options2Items.get(0) of size 2, and options3Items.get(0)
     * equal to [[3 areas], []]. The empty inner list keeps the indices aligned.
     */
    public static void convertData(List<ProvinceBean> data){
        // The clear also wipes whatever convertWorkData last put into these shared lists.
        options1Items.clear();//因为每次进入都会重新add，所以初始化前先clear
        options2Items.clear();
        options3Items.clear();
        //遍历所有的省数据
        for (int i=0;i<data.size();i++){
            //临时存放 该省份下的 各市 的数据
            ArrayList<OptionsPickerSelectBean> tempCity = new ArrayList<>();
            //临时存放 各个市 下的各区 的数据
            ArrayList<ArrayList<OptionsPickerSelectBean>> tempArea = new ArrayList<>();
            //遍历该省份下各个市的数据
            for (int j=0;j<data.get(i).getCityVos().size();j++){
                // Each access walks the getter chain from data again. A null returned by any
                // getter throws NullPointerException.
                String cityName = data.get(i).getCityVos().get(j).getTitle();
                String cityId = data.get(i).getCityVos().get(j).getId();
                OptionsPickerSelectBean optionsPickerSelectBean = new OptionsPickerSelectBean(cityName, cityId);
                //添加市数据
                tempCity.add(optionsPickerSelectBean);
                //临时存放该省份的各个市下的  各区 数据
                ArrayList<OptionsPickerSelectBean> person = new ArrayList<OptionsPickerSelectBean>();
                //遍历该省份的下的该市的各区的数据
                for (int k = 0; k < data.get(i).getCityVos().get(j).getAreaVos().size(); k++){
                    String areaName = data.get(i).getCityVos().get(j).getAreaVos().get(k).getName();
                    String areaId = data.get(i).getCityVos().get(j).getAreaVos().get(k).getId();
                    //遍历该省份的 该市的下的  该区  数据
                    OptionsPickerSelectBean optionsPickerSelectBean1 = new OptionsPickerSelectBean(areaName, areaId);
                    //添加该区数据
                    person.add(optionsPickerSelectBean1);
                }
                //添加该省所在市的 区 的所有数据
                tempArea.add(person);
            }
            //添加省数据
            String provinceName = data.get(i).getTitle();
            // The province is added after its cities are gathered. All three adds still happen in
            // the same outer iteration, so index i stays aligned across the lists.
            String provinceId = data.get(i).getId();
            OptionsPickerSelectBean optionsPickerSelectBean2 = new OptionsPickerSelectBean(provinceName, provinceId);
            options1Items.add(optionsPickerSelectBean2);
            //添加城市和区数据
            options2Items.add(tempCity);
            options3Items.add(tempArea);
        }
    }

    /**
     * This builds only two levels, trade kind then work types. options3Items is cleared here and
     * left empty, so any area data from convertData is gone afterwards.
     */
    public static void convertWorkData(List<WorkerCategoryBean> data){
        options1Items.clear();//因为每次进入都会重新add，所以初始化前先clear
        options2Items.clear();
        options3Items.clear();
        //遍历所有的行业数据
        for (int i=0;i<data.size();i++){
            //临时存放 该行业下的工种 的数据
            ArrayList<OptionsPickerSelectBean> tempWorkType = new ArrayList<>();

            //遍历该行业下的工种数据
            for (int j=0;j<data.get(i).getChildren().size();j++){
                String workType = data.get(i).getChildren().get(j).getWorkerName();
                String workCategoryId = data.get(i).getChildren().get(j).getWorkerId();
                OptionsPickerSelectBean optionsPickerSelectBean = new OptionsPickerSelectBean(workType, workCategoryId);
                //添加工种数据
                tempWorkType.add(optionsPickerSelectBean);
            }
            //添加行业数据
            String provinceName = data.get(i).getCraftsmanKind();
            // Despite the province names, these variables hold the trade kind's name and id.
            String provinceId = data.get(i).getCraftsmanId();
            OptionsPickerSelectBean optionsPickerSelectBean2 = new OptionsPickerSelectBean(provinceName, provinceId);
            options1Items.add(optionsPickerSelectBean2);
            //添加工种数据
            options2Items.add(tempWorkType);
        }
    }

    /**
     * This uses the same traversal as convertData but keeps only names: no ids are stored in the
     * String lists.
     */
    public static void convertCityStringData(List<ProvinceBean> data){
        optionsString1Items.clear();//因为每次进入都会重新add，所以初始化前先clear
        optionsString2Items.clear();
        optionsString3Items.clear();
        //遍历所有的省数据
        for (int i=0;i<data.size();i++){
            //临时存放 该省份下的 各市 的数据
            ArrayList<String> tempCity = new ArrayList<>();
            //临时存放 各个市 下的各区 的数据
            ArrayList<ArrayList<String>> temp = new ArrayList<>();
            //遍历该省份下各个市的数据
            for (int j=0;j<data.get(i).getCityVos().size();j++){
                String cityName = data.get(i).getCityVos().get(j).getTitle();
                //添加市数据
                tempCity.add(cityName);
                //临时存放该省份的各个市下的  各区 数据
                ArrayList<String> person = new ArrayList<String>();
                //遍历该省份的下的该市的各区的数据
                for (int k = 0; k < data.get(i).getCityVos().get(j).getAreaVos().size(); k++){
                    String areaName = data.get(i).getCityVos().get(j).getAreaVos().get(k).getName();
                    //遍历该省份的 该市的下的  该区  数据
                    person.add(areaName);
                }
                //添加该省所在市的 区 的所有数据
                temp.add(person);
            }
            //添加省数据
            String provinceName = data.get(i).getTitle();
            String provinceId = data.get(i).getId();
            optionsString1Items.add(provinceName);
            //添加城市和区数据
            optionsString2Items.add(tempCity);
            // Each province adds exactly one entry to each of the three lists, which keeps the
            // String lists index-aligned as well.
            optionsString3Items.add(temp);
        }
    }
}
