package app.update.model;

import com.google.android.play.core.appupdate.AppUpdateOptions;

final class AppUpdateOptionsImpl extends AppUpdateOptions {
    private final boolean allowAssetPackDeletion;
    private final int appUpdateType;

    AppUpdateOptionsImpl(int i, boolean z) {
        this.appUpdateType = i;
        this.allowAssetPackDeletion = z;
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
        int i = this.appUpdateType;
        boolean z = this.allowAssetPackDeletion;
        int i2 = 73;
        StringBuilder sb = new StringBuilder(i2);
        sb.append("AppUpdateOptions{appUpdateType=");
        sb.append(i);
        sb.append(", allowAssetPackDeletion=");
        sb.append(z);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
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
        return ((this.appUpdateType ^ 1000003) * 1000003) ^ (!this.allowAssetPackDeletion ? 1237 : 1231);
    }
}
