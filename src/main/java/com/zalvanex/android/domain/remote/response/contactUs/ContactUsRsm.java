/*
 * Empty final class with no fields or methods, so it carries no data.
 */
package com.zalvanex.android.domain.remote.response.contactUs;

public final class ContactUsRsm {}
