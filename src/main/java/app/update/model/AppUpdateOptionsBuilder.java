/*
 * Collects the two AppUpdateOptions values and builds an AppUpdateOptionsImpl from them. Both
 * values are required, and build throws IllegalStateException that names every value still unset.
 */
package app.update.model;

import com.google.android.play.core.appupdate.AppUpdateOptions;

final class AppUpdateOptionsBuilder extends AppUpdateOptions.Builder {
    /**
     * The boxed types use null to mean "not set yet", which build checks.
     */
    private Integer appUpdateType;
    private Boolean allowAssetPackDeletion;

    AppUpdateOptionsBuilder() {
    }

    public final AppUpdateOptions.Builder setAppUpdateType(int appUpdateType) {
        this.appUpdateType = appUpdateType;
        return this;
    }

    public final AppUpdateOptions.Builder setAllowAssetPackDeletion(boolean allowAssetPackDeletion) {
        this.allowAssetPackDeletion = allowAssetPackDeletion;
        return this;
    }

    @Override
    public final AppUpdateOptions build() {
        // For example, with neither value set, the message becomes "Missing required properties:
        // appUpdateType allowAssetPackDeletion".
        String missing = "";
        if (this.appUpdateType == null) {
            missing = missing.concat(" appUpdateType");
        }
        if (this.allowAssetPackDeletion == null) {
            missing = missing.concat(" allowAssetPackDeletion");
        }
        if (missing.isEmpty()) {
            return new AppUpdateOptionsImpl(this.appUpdateType, this.allowAssetPackDeletion);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }
}
