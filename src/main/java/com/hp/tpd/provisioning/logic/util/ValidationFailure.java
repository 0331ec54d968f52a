/*
 * Holds one validation failure for a response: the affected object's UID and name, the array name,
 * and a message key with arguments. The constructor resolves the key once into an en-US message
 * and a message in the caller's locale. It uses the current client session's API version and
 * headers, so the texts reflect the request that is active when the object is built.
 */
package com.hp.tpd.provisioning.logic.util;

import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.chrp.errors.MessageRegistryStore;
import com.hp.tpd.share.logic.module.ApiVersion;
import com.hp.tpd.share.resteasy.filters.ClientSessionData;
import com.hp.tpd.share.resteasy.filters.ClientSessionDataStore;
import com.hp.tpd.share.web.wrappers.base.BaseHypermediaWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class ValidationFailure extends BaseHypermediaWrapper {

    private String objectUid = null;

    private String objectName = null;

    private String arrayName = null;

    // Internationalization support
    private String messageId = null;

    /**
     * Never null after construction, because absent or empty arguments become an empty list.
     */
    private List<String> messageArgs = null;

    private String message = null;

    private String localizedMessage = null;

    public ValidationFailure(String objectUid, String objectName, String arrayName,
            String messageId, String... messageArgs) {
        this.objectUid = objectUid;
        this.objectName = objectName;
        this.arrayName = arrayName;

        this.messageId = messageId;

        if ((messageArgs != null) && (messageArgs.length > 0)) {
            this.messageArgs = Arrays.asList(messageArgs);
        } else {
            this.messageArgs = new ArrayList<String>();
        }

        buildMessages();
    }

    @JsonProperty("message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("localizedMessage")
    public String getLocalizedMessage() {
        return localizedMessage;
    }

    @JsonProperty("objectUid")
    public String getObjectUid() {
        return this.objectUid;
    }

    @JsonProperty("objectName")
    public String getObjectName() {
        return this.objectName;
    }

    @JsonProperty("arrayName")
    public String getArrayName() {
        return this.arrayName;
    }

    public String getMessageId() {
        return messageId;
    }

    public List<String> getMessageArgs() {
        return messageArgs;
    }

    private void buildMessages() {
        ClientSessionData sessionData = ClientSessionDataStore.INSTANCE.getSessionData();
        // Builds the en-US message first, then the message for the locale requested by the client,
        // falling back to the en-US message if none is found
        if ((this.messageId != null) && (sessionData != null)) {
            ApiVersion version = null;
            try {
                // If mapVersion rejects the X-API-Version header, the latest API version is used
                // instead of failing the constructor.
                version = ApiVersion.mapVersion(sessionData.getHeader("X-API-Version"));
            } catch (BaseException ex) {
                version = ApiVersion.LATEST;
            }
            // Start this off with a known set of values, so localizedMessage will contain something
            String locale = "en-US";
            this.message = MessageRegistryStore.INSTANCE.getLocalizedMessage(version, locale,
                    this.messageId, this.messageArgs, "No message available");

            // Use the locale from the request to find the localized message
            locale = sessionData.getHeader("locale");
            // The en-US text is the fallback here, so a locale with no entry for this key still
            // yields English. "No message available" appears only when en-US lacks the key too.
            this.localizedMessage = MessageRegistryStore.INSTANCE.getLocalizedMessage(version, locale,
                this.messageId, this.messageArgs, this.message);
        } else {
            // On this path message was never set, so both texts stay null when there is no message
            // key or no session data.
            this.localizedMessage = this.message;
        }
    }
}
