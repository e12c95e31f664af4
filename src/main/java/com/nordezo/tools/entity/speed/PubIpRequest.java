/*
 * Empty request type in the speed entity package, with no fields and no methods.
 */
package com.nordezo.tools.entity.speed;

public class PubIpRequest {
}
