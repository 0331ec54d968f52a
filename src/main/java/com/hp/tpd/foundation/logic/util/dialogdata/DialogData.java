/*
 * Builds the list of systems and domains for create dialogs in one pass. For each array that
 * SystemUtil reports as accessible, it asks SessionCommunicator whether the operation is
 * authorized. It then builds the caller's wrapper classes by reflection, fills in the name, WWN
 * and accessible domains, and sorts domains and then systems. The wrapper classes need no-argument
 * constructors that reflection can call, and the system wrapper must be an instance of the
 * requested system class.
 */
package com.hp.tpd.foundation.logic.util.dialogdata;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.DomainViewV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.model.StorageSystemViewV1;
import com.hp.tpd.foundation.logic.util.dialogdata.v1.wrappers.StorageSystemViewWrapperV1;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDOperation;
import com.tpd.inform.data.array.TPDStorageArray;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * The data that create dialogs start from: the storage systems on which the session may run an
 * operation, each with the domains in which it may run it.
 */
public final class DialogData {

    /** The name under which the domains list the objects that belong to no domain. */
    public static final String NO_DOMAIN = "DOMAIN_###_NONE";

    private DialogData() {
    }

    /**
     * One system view (an instance of systemWrapperClass) per accessible system on which the
     * operation is authorized, sorted by name, each with one domain view (an instance of
     * domainWrapperClass) per domain that the session may use for the operation; the no-domain
     * entry comes first, the others by name.
     */
    public static <S extends StorageSystemViewV1, D extends DomainViewV1> List<S> getSystemsWithDomains(
            URI reqBaseURI, String sessionToken, TPDOperation operation, Class<S> systemClass,
            Class<? extends StorageSystemViewWrapperV1> systemWrapperClass, Class<D> domainClass,
            Class<? extends D> domainWrapperClass) throws BaseException {
        List<S> systems = new ArrayList<S>();
        for (TPDStorageArray array : SystemUtil.getAccessibleArrays(reqBaseURI, sessionToken)) {
            String systemWWN = array.getUID();
            if (!SessionCommunicator.isOperationAuthorized(reqBaseURI, sessionToken, systemWWN, operation)) {
                // An unauthorized system is left out entirely rather than listed with no domains.
                continue;
            }
            StorageSystemViewWrapperV1 system = newInstance(systemWrapperClass);
            system.setName(array.getName());
            system.setSystemWWN(systemWWN);
            List<DomainViewV1> domains = new ArrayList<DomainViewV1>();
            Collection<String> domainNames =
                    SessionCommunicator.getAllAccessibleDomainsList(reqBaseURI, sessionToken, systemWWN, operation);
            // A null domain collection yields a system with an empty domain list.
            if (domainNames != null) {
                for (String domainName : domainNames) {
                    D domain = newInstance(domainWrapperClass);
                    domain.setDomain(domainName);
                    domains.add(domain);
                }
            }
            // The first key is false only for NO_DOMAIN, and false sorts before true, so that
            // entry leads; the rest follow case-insensitively. For example, [b, DOMAIN_###_NONE,
            // A] becomes [DOMAIN_###_NONE, A, b], and a null domain name would throw
            // NullPointerException in this sort.
            domains.sort(Comparator.comparing((DomainViewV1 domain) -> !NO_DOMAIN.equals(domain.getDomain()))
                    .thenComparing(DomainViewV1::getDomain, String.CASE_INSENSITIVE_ORDER));
            system.setDomains(domains);
            // systemClass.cast throws ClassCastException when the wrapper is not an instance of
            // systemClass.
            systems.add(systemClass.cast(system));
        }
        // Systems are sorted by name, case-insensitively, after all are built, so 'beta' and
        // 'Alpha' come out as 'Alpha' then 'beta'.
        systems.sort(Comparator.comparing(StorageSystemViewV1::getName, String.CASE_INSENSITIVE_ORDER));
        return systems;
    }

    private static <T> T newInstance(Class<T> cls) {
        try {
            // getDeclaredConstructor finds a no-argument constructor of any visibility, but
            // newInstance still fails on one it cannot access or on an abstract class; each
            // reflective failure becomes an unchecked IllegalStateException that keeps the cause.
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + cls.getName(), e);
        }
    }
}
