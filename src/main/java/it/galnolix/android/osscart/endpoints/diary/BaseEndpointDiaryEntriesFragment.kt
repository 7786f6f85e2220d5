/*
 * Argument keys that getExtraParams reads to set the fragment's initial filters.
 */
package it.galnolix.android.osscart.endpoints.diary

const val TAG_PROFILE_REL = "TAG_PROFILE_REL"
const val TAG_DAY = "TAG_DAY"
const val TAG_ZONE = "TAG_ZONE"
const val TAG_GUEST_ANA = "TAG_GUEST"
const val TAG_GUEST_ID = "TAG_GUEST_ID"
