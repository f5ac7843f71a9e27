package com.zk.rbchat.fresh.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One category of pretty numbers. ext1 is the category id used to page the rest of it.
 */
public class PrettyNumberBean {
    private String classify;
    private String ext1;
    private List<GoodNumberListDTO> goodNumberList;

    public String getClassify() {
        return classify == null ? "" : classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getExt1() {
        return ext1 == null ? "" : ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public List<GoodNumberListDTO> getGoodNumberList() {
        return goodNumberList == null ? new ArrayList<>() : goodNumberList;
    }

    public void setGoodNumberList(List<GoodNumberListDTO> goodNumberList) {
        this.goodNumberList = goodNumberList;
    }

    /**
     * One number for sale. It travels to the detail screens in the "bean" extra. id is a boxed Integer
     * and is null when absent.
     */
    public static class GoodNumberListDTO implements Serializable {
        private Integer id;
        private String number;
        private String price;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getNumber() {
            return number == null ? "" : number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPrice() {
            return price == null ? "" : price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
