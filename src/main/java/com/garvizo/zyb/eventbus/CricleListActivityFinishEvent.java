/*
 * Marker event with no data; receivers act on its type alone.
 */
package com.garvizo.zyb.eventbus;

public class CricleListActivityFinishEvent {
}
