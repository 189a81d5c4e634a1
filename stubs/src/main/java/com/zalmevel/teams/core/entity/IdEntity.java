package com.zalmevel.teams.core.entity;

import java.io.Serializable;

import lombok.Data;

/** Stand-in for the platform's entity with an id. */
@Data
public class IdEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private Long id;
}
