/*
 * Immutable value holding an update type and an asset-pack-deletion flag, with value-based
 * toString, equals and hashCode.
 */
package app.update.model;

import com.google.android.play.core.appupdate.AppUpdateOptions;

final class AppUpdateOptionsImpl extends AppUpdateOptions {
    private final boolean allowAssetPackDeletion;
    private final int appUpdateType;

    AppUpdateOptionsImpl(int appUpdateType, boolean allowAssetPackDeletion) {
        this.appUpdateType = appUpdateType;
        this.allowAssetPackDeletion = allowAssetPackDeletion;
    }

    @Override
    public final int appUpdateType() {
        return this.appUpdateType;
    }

    @Override
    public final boolean allowAssetPackDeletion() {
        return this.allowAssetPackDeletion;
    }

    @Override
    public final String toString() {
        // The capacity only sizes the buffer in advance and does not change the text produced.
        StringBuilder sb = new StringBuilder(73);
        sb.append("AppUpdateOptions{appUpdateType=");
        sb.append(this.appUpdateType);
        sb.append(", allowAssetPackDeletion=");
        sb.append(this.allowAssetPackDeletion);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality is tested through the accessors of any AppUpdateOptions, so an instance can
        // equal another implementation that has the same two values.
        if (!(obj instanceof AppUpdateOptions)) {
            return false;
        }
        AppUpdateOptions appUpdateOptions = (AppUpdateOptions) obj;
        if (this.appUpdateType == appUpdateOptions.appUpdateType() && this.allowAssetPackDeletion == appUpdateOptions.allowAssetPackDeletion()) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Int multiplication wraps on overflow, which is harmless here because equal values still
        // give equal hashes. The boolean part uses 1231 and 1237, the same values as
        // Boolean.hashCode.
        return ((this.appUpdateType ^ 1000003) * 1000003) ^ (!this.allowAssetPackDeletion ? 1237 : 1231);
    }
}
