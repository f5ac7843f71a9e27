package com.zk.rbchat.fresh.bean;

/**
 * A card given away or received. dataJson holds the card's own JSON, read by cardType (1 vip, 2
 * and 3 pretty numbers, 4 experience).
 */
public class CardRollDetailBean {
    private String name;
    private String createTimeFMT;
    private int cardType;
    private String dataJson;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTimeFMT() {
        return createTimeFMT == null ? "" : createTimeFMT;
    }

    public void setCreateTimeFMT(String createTimeFMT) {
        this.createTimeFMT = createTimeFMT;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getDataJson() {
        return dataJson == null ? "" : dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }
}
