/*
 * Holds a message and a code, with no accessors or other members.
 */
package com.obvotix.sj.net.res;

public class GetWorkerNameAndChildRes {

    private String msg;
    private int code;

}
