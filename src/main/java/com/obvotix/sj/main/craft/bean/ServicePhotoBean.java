/*
 * Declares a class with no fields or methods, so only the type itself exists.
 */
package com.obvotix.sj.main.craft.bean;

public class ServicePhotoBean {
}
