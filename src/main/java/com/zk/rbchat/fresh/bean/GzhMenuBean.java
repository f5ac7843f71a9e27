/*
 * Models an official account's menu as one top level with one child level. The getters turn null
 * text into empty strings and a null child list into an empty list.
 */
package com.zk.rbchat.fresh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of an official account. Without linkUrl it opens its children as a popup.
 */
public class GzhMenuBean {
    private String menuName;
    private String linkUrl;
    private List<ChildrenDTO> children;

    public String getMenuName() {
        return menuName == null ? "" : menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    /**
     * A missing link reads as "", so testing isEmpty() here decides between opening the link and
     * showing the children popup.
     */
    public String getLinkUrl() {
        return linkUrl == null ? "" : linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * When unset, this returns a new empty list on each call, so additions to it are not kept.
     */
    public List<ChildrenDTO> getChildren() {
        return children == null ? new ArrayList<>() : children;
    }

    public void setChildren(List<ChildrenDTO> children) {
        this.children = children;
    }

    public static class ChildrenDTO {
        private String menuName;
        private String linkUrl;

        public String getMenuName() {
            return menuName == null ? "" : menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public String getLinkUrl() {
            return linkUrl == null ? "" : linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
