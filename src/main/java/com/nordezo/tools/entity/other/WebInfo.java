package com.nordezo.tools.entity.other;

/**
 * WebInfo.java
 *
 */
public class WebInfo extends Info {
}
