package com.valnovo.dragonballpuzzle.model;

/**
 * The content server's answer to a count change: a status and a message.
 */
public class Result {
    private String status;
    private String message;
}
