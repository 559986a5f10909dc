/*
 * Plain record pairing a service type's id with its name.
 */
package com.elvovel.app.model;

/**
 * 服务类型
 *
 */
public class WorkType {

    public String id;
    public String name;
}
