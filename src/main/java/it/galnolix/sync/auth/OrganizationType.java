/*
 * Kinds of organization a sync context can carry; SOCIALIS is the only one.
 */
package it.galnolix.sync.auth;

public enum OrganizationType {
	SOCIALIS;
}
