package com.zalmevel.teams.domain;

/** Stand-in for the platform's business modules (the ones this project names). */
public enum EntityType {
    document,
    doc,
    workflow,
    ecode,
    signature
}
