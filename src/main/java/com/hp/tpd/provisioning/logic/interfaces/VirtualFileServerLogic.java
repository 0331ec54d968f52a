/*
 * Declares the logic-module contract for virtual file servers and the objects that hang off them:
 * quotas, virtual IPs, antivirus policy, scans and quarantine, and file retention. Reads return V1
 * model objects or lists of them, while every change returns an ApplicationTaskResponse. Each
 * quota, virtual IP, antivirus and retention operation is addressed by a systemId plus vfsId pair,
 * with a further id for the child object where one is needed. Every method takes the caller's URI
 * and user token first and reports failure as BaseException; one retention overload also declares
 * IOException.
 */
package com.hp.tpd.provisioning.logic.interfaces;

import com.hp.tpd.automation.intercomm.ApplicationTaskResponse;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusPolicyV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusQuarantineManageV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanSetV1;
import com.hp.tpd.provisioning.web.v1.model.antivirus.AntivirusScanV1;
import com.hp.tpd.provisioning.web.v1.model.base.ScheduleV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.QuotaAdminV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.QuotaSetV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.QuotaV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.VirtualFileServerCreateV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.VirtualFileServerModifyV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.VirtualFileServerV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.VirtualIpCreateV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.VirtualIpModifyV1;
import com.hp.tpd.provisioning.web.v1.model.virtualfileserver.VirtualIpV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.converters.JsonActionParameters;
import com.hp.tpd.share.logic.module.LogicModule;
import com.hp.tpd.share.web.wrappers.util.CapacityUnit;

import java.io.IOException;
import java.net.URI;
import java.util.List;

import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataInput;

public interface VirtualFileServerLogic extends LogicModule {
    List<VirtualFileServerV1> getVirtualFileServerWrappers(
            URI uri,
            String userToken)
            throws BaseException;

    /**
     * This overload adds a systemId to the token-only listing above.
     */
    List<VirtualFileServerV1> getVirtualFileServerWrappers(
            URI uri,
            String userToken,
            String systemId)
            throws BaseException;

    /**
     * A server can be fetched by a single uId here, or by the systemId plus vfsId pair in the next
     * method.
     */
    VirtualFileServerV1 getVirtualFileServerWrapperByUID(
            URI uri,
            String userToken,
            String uId)
            throws BaseException;

    VirtualFileServerV1 getVirtualFileServerWrapper(
            URI uri,
            String userToken,
            String systemId,
            String vfsId) throws BaseException;

    /**
     * Creation needs the target systemId and a callback URI besides the typed create body.
     */
    ApplicationTaskResponse createVirtualFileServer(
            URI uri,
            String userToken,
            String systemId,
            JsonActionParameters<VirtualFileServerCreateV1> params,
            URI callback) throws BaseException;

    /**
     * The modify body is typed separately from the create body, so the two can carry different
     * fields.
     */
    ApplicationTaskResponse modifyVirtualFileServer(
            URI uri,
            String userToken,
            String systemId,
            String vfsId,
            JsonActionParameters<VirtualFileServerModifyV1> virtualFileServerModifyV1,
            URI callback) throws BaseException;

    /**
     * Removing a single server takes no callback, unlike create and modify.
     */
    ApplicationTaskResponse removeVirtualFileServer(
            URI uri,
            String userToken,
            String systemId,
            String vfsId) throws BaseException;

    /**
     * Bulk removal takes only a list of server ids, with no systemId, and returns one task
     * response for the whole list.
     */
    ApplicationTaskResponse removeMultipleVirtualFileServers(
            URI uri,
            String userToken,
            List<String> vfsIds) throws BaseException;

    /**
     * Quotas are listed per server, so both systemId and vfsId are required.
     */
    List<QuotaV1> getQuotaWrappers(
            URI uri,
            String userToken,
            String systemId,
            String vfsId) throws BaseException;

    QuotaV1 getQuotaWrapper(
            URI uri,
            String userToken,
            String systemId,
            String vfsId,
            String quotaId)
            throws BaseException;

    /**
     * The hard limit is passed outside the QuotaSetV1 body as a CapacityUnit plus an int count.
     * The count only has meaning with its unit, and as an int it cannot exceed Integer.MAX_VALUE
     * in that unit.
     */
    ApplicationTaskResponse createQuota(
            URI uri,
            String userToken,
            String systemId,
            String vfsId,
            JsonActionParameters<QuotaSetV1> quotaSetV1,
            URI callback, CapacityUnit hardLimitUnit, int hardLimit) throws BaseException;

    /**
     * Unlike createQuota, modification takes no callback URI; the existing quota is named by
     * quotaId.
     */
    ApplicationTaskResponse modifyQuota(
            URI uri,
            String userToken,
            String systemId,
            String vfsId,
            String quotaId,
            JsonActionParameters<QuotaSetV1> quotaSetV1,
            CapacityUnit hardLimitUnit, int hardLimit) throws BaseException;

    /**
     * Here both a soft and a hard limit are given, each as its own unit and int pair, so the two
     * limits may use different units.
     */
    ApplicationTaskResponse administerQuotas(
            URI uri,
            String userToken,
            String systemId,
            String vfsId,
            JsonActionParameters<QuotaAdminV1> quotaAdminV1,
            URI callback, CapacityUnit softLimitUnit, int softLimit,
            CapacityUnit hardLimitUnit, int hardLimit) throws BaseException;

    ApplicationTaskResponse removeQuota(
            URI uri,
            String userToken,
            String systemId,
            String vfsId,
            String quotaId) throws BaseException;

    /**
     * Virtual IPs are created under a server named by systemId and vfsId, with a callback URI.
     */
    ApplicationTaskResponse createVirtualIp(
            URI uri,
            String userToken,
            String systemId,
            String vfsId,
            JsonActionParameters<VirtualIpCreateV1> params,
            URI callback) throws BaseException;

    /**
     * The vipId comes after the modify body and before the callback, so callers must keep this
     * positional order.
     */
    ApplicationTaskResponse modifyVirtualIp(
            URI uri,
            String userToken,
            String systemId,
            String vfsId,
            JsonActionParameters<VirtualIpModifyV1> virtualIpModifyV1,
            String vipId,
            URI callback) throws BaseException;

    /**
     * Unlike server removal, virtual IP removal takes a callback URI.
     */
    ApplicationTaskResponse removeVirtualIp(
            URI uri,
            String userToken,
            String systemId,
            String vfsId,
            String vipId,
            URI callback) throws BaseException;

    /**
     * One virtual IP is read by the three-part key of systemId, vfsId and vipId.
     */
    VirtualIpV1 getVirtualIpWrapperByVfs(
            URI uri,
            String userToken,
            String systemId,
            String vfsId,
            String vipId)
            throws BaseException;

    //Antivirus
    AntivirusPolicyV1 getVirtualFileServerAntivirusPolicy(
            URI uri,
            String userToken,
            String systemId,
            String vfsId)
            throws BaseException;

    /**
     * A scan is named by urlScanID, the same id that getVirtualFileServerAvScan takes, and the new
     * state arrives in an AntivirusScanSetV1 body.
     */
    ApplicationTaskResponse setVirtualFileServerAvScanState(
            URI uri,
            String userToken,
            String systemId,
            String vfsId,
            String urlScanID,
            JsonActionParameters<AntivirusScanSetV1> antivirusScanSetV1)
            throws BaseException;

    /**
     * An immediate scan start needs no body and no callback; the scheduled variant below takes
     * both.
     */
    ApplicationTaskResponse startVirtualFileServerAvScan(
            URI uri,
            String userToken,
            String systemId,
            String vfsId)
            throws BaseException;

    AntivirusScanV1 getVirtualFileServerAvScan(
            URI uri,
            String userToken,
            String systemId,
            String vfsId,
            String urlScanID)
            throws BaseException;

    /**
     * Returns every scan of one server as a list, while the single-scan read above needs a
     * urlScanID.
     */
    List<AntivirusScanV1> getVirtualFileServerAvScans(
            URI uri,
            String userToken,
            String systemId,
            String vfsId)
            throws BaseException;

    /**
     * The ScheduleV1 body sets when scans start, and the callback URI is passed beside it.
     */
    ApplicationTaskResponse scheduleStartAntivirusScan(
            URI uri,
            String userToken,
            String systemId,
            String vfsId,
            JsonActionParameters<ScheduleV1> scheduleV1,
            URI callback) throws BaseException;


    /**
     * Quarantine actions are described entirely by the AntivirusQuarantineManageV1 body.
     */
    ApplicationTaskResponse manageVfsQuarantine(URI uri,
                                                String userToken,
                                                String systemId,
                                                String vfsId,
                                                JsonActionParameters<AntivirusQuarantineManageV1> params) throws BaseException;

    /**
     * Clearing the counters takes no body, only the server's systemId and vfsId.
     */
    ApplicationTaskResponse clearAvQuarCounters(
            URI uri,
            String userToken,
            String systemId,
            String vfsId)
            throws BaseException;

    /**
     * This overload takes the retention settings as multipart form input, which is why it alone
     * also declares IOException. Both overloads name the file by fileStoreId plus path.
     */
    ApplicationTaskResponse manageRetention(
            URI uri,
            String userToken,
            String systemId,
            String vfsId,
            String fileStoreId,
            String path,
            MultipartFormDataInput formInput,
            URI callback) throws BaseException, IOException;

    /**
     * This overload takes the same retention settings as a plain String instead of a form, so it
     * throws only BaseException.
     */
    ApplicationTaskResponse manageRetention(
            URI uri,
            String userToken,
            String systemId,
            String vfsId,
            String fileStoreId,
            String path,
            String retentionSettings,
            URI callback) throws BaseException;
}
