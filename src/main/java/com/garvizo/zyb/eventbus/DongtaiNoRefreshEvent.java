/*
 * Payloadless event; FamilyFragment sets its no-refresh flag when it receives one.
 */
package com.garvizo.zyb.eventbus;

public class DongtaiNoRefreshEvent {
}
