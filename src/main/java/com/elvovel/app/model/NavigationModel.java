/*
 * Immutable pair of a menu name and a tags string, set in the constructor and exposed only through
 * getters.
 */
package com.elvovel.app.model;

/**
 * 侧滑菜单项: 名称与对应的服务类型
 */
public class NavigationModel {

    private String name;
    private String tags;

    public NavigationModel(String name, String tags) {
        this.name = name;
        this.tags = tags;
    }

    public String getName() {
        return name;
    }

    public String getTags() {
        return tags;
    }
}
