/*
 * Serializable holder for a client's IP and originating terminal, both plain strings with no
 * checks.
 */
package com.zalmevel.file.watermark.entity;

import java.io.Serializable;

/**
 * 客户端信息，包含 ip、来源端等信息
 **/
@Deprecated
public class ClientMessage implements Serializable {
    private static final long serialVersionUID = -1177911116670561780L;

    private String clientIp;

    private String fromTerminal;

    /**
     * The no-arg constructor leaves both fields null until the setters run.
     */
    public ClientMessage() {
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getFromTerminal() {
        return fromTerminal;
    }

    public void setFromTerminal(String fromTerminal) {
        this.fromTerminal = fromTerminal;
    }

    /**
     * Quotes both values for logs; an unset field prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "ClientMessage{" +
                "clientIp='" + clientIp + '\'' +
                ", fromTerminal='" + fromTerminal + '\'' +
                '}';
    }
}
