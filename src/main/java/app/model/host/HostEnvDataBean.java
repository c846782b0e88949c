/*
 * Holds an environment's status and name as a value object. The constructor rejects nulls, and
 * equals, hashCode and toString all use both fields.
 */
package app.model.host;

import kotlin.jvm.internal.Intrinsics;

public final class HostEnvDataBean {
    public final String status;
    public String envName;

    public HostEnvDataBean(String status, String envName) {
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(envName, "envName");
        this.status = status;
        this.envName = envName;
    }

    public final String getEnvName() {
        return this.envName;
    }

    public final String getStatus() {
        return this.status;
    }

    public boolean equals(Object obj) {
        // Equal for the same instance, or for another HostEnvDataBean with equal status and
        // envName. Any other type, or null, is unequal.
        if (this != obj) {
            if (obj instanceof HostEnvDataBean) {
                HostEnvDataBean hostEnvDataBean = (HostEnvDataBean) obj;
                if (Intrinsics.areEqual(this.status, hostEnvDataBean.status) && Intrinsics.areEqual(this.envName, hostEnvDataBean.envName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The status hash times 31 plus the name hash, with 0 for a null field. Example: status "a"
     * (97) and envName "b" (98) give 97 * 31 + 98 = 3105.
     */
    public int hashCode() {
        String status = this.status;
        int envNameHash = 0;
        int statusHash = (status != null ? status.hashCode() : 0) * 31;
        String envName = this.envName;
        if (envName != null) {
            envNameHash = envName.hashCode();
        }
        return statusHash + envNameHash;
    }

    public String toString() {
        return "HostEnvDataBean(status=" + this.status + ", envName=" + this.envName + ")";
    }
}
