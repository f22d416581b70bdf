package com.obvotix.sj.main.craft.bean;

/**
 * Answer item of open/queryWorker; nothing in the app reads a member of it yet.
 */
public class WorkerClassifyBean {
}
