package com.zalmevel.teams.core.orm.mybatis;

import java.io.Serializable;

/** Stand-in for the platform's page of query results (used here as a type only). */
public class Page<T> implements Serializable {

    private static final long serialVersionUID = 1L;
}
