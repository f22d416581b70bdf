package com.obvotix.sj.main.craft.bean;

/**
 * Answer of api/project/projectInfo; nothing in the app reads a member of it yet.
 */
public class ProjectExperienceDetailBean {
}
