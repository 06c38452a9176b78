/*
 * Plain entity for CompanyDao. id is a boxed Long so null can mean not yet stored. The
 * two-argument constructor is the one CompanyDao.readEntity uses to build an object from a row.
 */
package com.teldatro.saleonline.module.greendao.database;

/**
 * The one entity of the app's database (table COMPANY).
 */
public class Company {

    private Long id;
    private String name;

    public Company() {
    }

    public Company(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
