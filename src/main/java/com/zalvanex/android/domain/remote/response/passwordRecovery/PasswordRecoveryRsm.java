/*
 * Empty final class with no fields or methods, so it carries no data.
 */
package com.zalvanex.android.domain.remote.response.passwordRecovery;

public final class PasswordRecoveryRsm {}
