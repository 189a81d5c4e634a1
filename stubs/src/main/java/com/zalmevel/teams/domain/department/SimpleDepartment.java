package com.zalmevel.teams.domain.department;

import com.zalmevel.teams.core.entity.IdEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** Stand-in for the platform's department. */
@Data
@EqualsAndHashCode(callSuper = true)
public class SimpleDepartment extends IdEntity {

    private static final long serialVersionUID = 1L;
    private String name;
}
