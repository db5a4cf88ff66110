package app.update.model;

import com.google.android.play.core.appupdate.AppUpdateOptions;

final class AppUpdateOptionsBuilder extends AppUpdateOptions.Builder {
    private Integer appUpdateType;
    private Boolean allowAssetPackDeletion;

    AppUpdateOptionsBuilder() {
    }

    public final AppUpdateOptions.Builder setAppUpdateType(int i) {
        this.appUpdateType = Integer.valueOf(i);
        return this;
    }

    public final AppUpdateOptions.Builder setAllowAssetPackDeletion(boolean z) {
        this.allowAssetPackDeletion = Boolean.valueOf(z);
        return this;
    }

    @Override
    public final AppUpdateOptions build() {
        String str = "";
        if (this.appUpdateType == null) {
            str = str.concat(" appUpdateType");
        }
        if (this.allowAssetPackDeletion == null) {
            str = String.valueOf(str).concat(" allowAssetPackDeletion");
        }
        if (str.isEmpty()) {
            return new AppUpdateOptionsImpl(this.appUpdateType.intValue(), this.allowAssetPackDeletion.booleanValue());
        }
        String valueOf2 = String.valueOf(str);
        throw new IllegalStateException(valueOf2.length() != 0 ? "Missing required properties:".concat(valueOf2) : new String("Missing required properties:"));
    }
}
