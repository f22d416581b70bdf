/*
 * Immutable value: the id and name are fixed at construction and only read afterwards, so a new
 * pick needs a new instance.
 */
package com.obvotix.sj.main.event;

/**
 * The worker category picked for the craftsman list, carried in EventMsg type 5.
 */
public class WorkerEvent {
    private String workerId;
    private String workerName;

    public WorkerEvent(String workerId, String workerName) {
        this.workerId = workerId;
        this.workerName = workerName;
    }

    public String getWorkerId() {
        return workerId;
    }

    public String getWorkerName() {
        return workerName;
    }
}
