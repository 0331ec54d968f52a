/*
 * Collects validation results for the create-volume menu. Callers report each failed check by
 * passing the BaseException to the setter for the field it concerns, and the wrapper keeps that
 * exception's localized text in the matching message field. Every message field starts as an empty
 * string, so an empty value means the field passed. Any recorded message also switches the shared
 * overall state to DEGRADED. Equality, hashing and ordering look only at that overall state, so
 * two results with different messages but the same state compare as equal.
 */
package com.hp.tpd.provisioning.uiview.v1.wrappers.volume;

import com.hp.tpd.provisioning.uiview.v1.model.volume.CreateMenuValidationV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.chrp.errors.ExtendedErrorMessage;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;
import com.hp.tpd.share.web.wrappers.base.OverallState;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * This is the wrapper class for validating volume parameters. It is a complex
 * class because a single validation may result in multiple messages. It handles
 * the logic to ensure that only the first error per field is set.
 */
public class CreateMenuValidationWrapperV1
    extends
        BaseGetWrapper <CreateMenuValidationWrapperV1>
    implements
        CreateMenuValidationV1
{
    /**
     * Starts NORMAL and only ever moves to DEGRADED; no method sets it back.
     */
    private OverallState overallState       = OverallState.NORMAL;
    /**
     * Each message field uses the empty string, never null, as its no-error value; the setters
     * test isEmpty() to decide whether the slot is still free.
     */
    private String       nameMsg            = "";
    private String       sizeMsg            = "";
    private String       cpgSpaceMsg        = "";
    /**
     * The four CPG fields are filled only by setCpgMsg, which routes a message by its id rather
     * than by which setter was called.
     */
    private String       userCpgMsg         = "";
    private String       copyCpgMsg         = "";
    private String       userCpgAllocMsg    = "";
    private String       copyCpgAllocMsg    = "";
    private String       vvolCountMsg       = "";
    private String       retainMessage      = "";
    private String       expireMessage      = "";
    private String       exportMessage      = "";
    private String       commentsMsg        = "";
    private String       dedupMsg           = "";

    @Override
    public String getNameValidationMessage()
    {
        return nameMsg;
    }

    @Override
    public String getCommentsValidationMessage()
    {
        return commentsMsg;
    }

    @Override
    public String getSizeValidationMessage()
    {
        return sizeMsg;
    }

    @Override
    public String getCpgSpaceValidationMessage()
    {
        return cpgSpaceMsg;
    }

    @Override
    public String getUserCpgValidationMessage()
    {
        return userCpgMsg;
    }

    @Override
    public String getCopyCpgValidationMessage()
    {
        return copyCpgMsg;
    }

    @Override
    public String getUserCpgAllocValidationMessage()
    {
        return userCpgAllocMsg;
    }

    @Override
    public String getCopyCpgAllocValidationMessage()
    {
        return copyCpgAllocMsg;
    }

    @Override
    public String getVVolCountValidationMessage()
    {
        return vvolCountMsg;
    }

    /**
     * NORMAL if no setter has recorded a message, DEGRADED after the first one.
     */
    @Override
    public OverallState getOverallValidationState()
    {
        return overallState;
    }

    @Override
    public String getRetainMessage()
    {
        return retainMessage;
    }

    @Override
    public String getExpireMessage()
    {
        return expireMessage;
    }

    @Override
    public String getExportMessage()
    {
        return exportMessage;
    }

    @Override
    public String getDedupMessage()
    {
        return dedupMsg;
    }

    /*
     * Most setXXXMsg methods keep only the first message for a field and mark
     * the overall state as degraded. setCpgMsg instead maps the message id to
     * the matching CPG field.
     */
    public void setNameMsg(BaseException error)
    {
        // A null error leaves both the message and the state untouched; a second error for the
        // same field is dropped, so for errors A then B the field keeps A's text.
        if (error != null && nameMsg.isEmpty())
        {
            nameMsg = error.getExtendedErrorMessage()
                           .getLocalizedMessage();
            // Set together with the message, so the overall state never reads NORMAL while any
            // field holds text.
            overallState = OverallState.DEGRADED;
        }
    }

    public void setCommentsMsg(BaseException error)
    {
        if (error != null && commentsMsg.isEmpty())
        {
            commentsMsg = error.getExtendedErrorMessage()
                               .getLocalizedMessage();
            overallState = OverallState.DEGRADED;
        }

    }

    public void setSizeMsg(BaseException error)
    {
        if (error != null && sizeMsg.isEmpty())
        {
            sizeMsg = error.getExtendedErrorMessage()
                           .getLocalizedMessage();
            overallState = OverallState.DEGRADED;
        }
    }

    public void setCpgSpaceMsg(BaseException error)
    {
        if (error != null && cpgSpaceMsg.isEmpty())
        {
            cpgSpaceMsg = error.getExtendedErrorMessage()
                               .getLocalizedMessage();
            overallState = OverallState.DEGRADED;
        }
    }

    /**
     * Unlike the other setters, this one overwrites earlier text
     * and ignores an error that has no extended message.
     */
    public void setCpgMsg(BaseException error)
    {
        if (error != null)
        {
            ExtendedErrorMessage extErrMsg = error.getExtendedErrorMessage();
            if (extErrMsg != null)
            {
                // The state is degraded before the switch, so every id, including one that falls
                // to the default branch, marks the result as failed.
                overallState = OverallState.DEGRADED;
                // Provisioning.0030 and Provisioning.0031 pick the user and copy CPG fields, and
                // Provisioning.0004 and Provisioning.0005 pick the user and copy allocation
                // fields. Any other id, e.g. Provisioning.9999, lands in userCpgMsg, and each
                // write replaces whatever that field held.
                switch(extErrMsg.getMessageId()){
                    case "Provisioning.0030" :
                        userCpgMsg = extErrMsg.getLocalizedMessage();
                        break;
                    case "Provisioning.0031" :
                        copyCpgMsg = extErrMsg.getLocalizedMessage();
                        break;
                    case "Provisioning.0004" :
                        userCpgAllocMsg = extErrMsg.getLocalizedMessage();
                        break;
                    case "Provisioning.0005" :
                        copyCpgAllocMsg = extErrMsg.getLocalizedMessage();
                        break;
                    default :
                        // The default shares userCpgMsg with Provisioning.0030, so an unknown id
                        // can overwrite a user CPG message recorded earlier.
                        userCpgMsg = extErrMsg.getLocalizedMessage();
                }
            }
        }
    }


    public void setVvolCountMsg(BaseException error)
    {
        if (error != null && vvolCountMsg.isEmpty())
        {
            vvolCountMsg = error.getExtendedErrorMessage()
                                .getLocalizedMessage();
            overallState = OverallState.DEGRADED;
        }
    }

    /**
     * The retain, expire, export and dedup messages follow the same first-wins rule as setNameMsg.
     */
    public void setRetainMessage(BaseException error)
    {
        if (error != null && retainMessage.isEmpty())
        {
            retainMessage = error.getExtendedErrorMessage()
                                 .getLocalizedMessage();
            overallState = OverallState.DEGRADED;
        }
    }

    public void setExpireMessage(BaseException error)
    {
        if (error != null && expireMessage.isEmpty())
        {
            expireMessage = error.getExtendedErrorMessage()
                                 .getLocalizedMessage();
            overallState = OverallState.DEGRADED;
        }
    }

    public void setExportMessage(BaseException error)
    {
        if (error != null && exportMessage.isEmpty())
        {
            exportMessage = error.getExtendedErrorMessage()
                                 .getLocalizedMessage();
            overallState = OverallState.DEGRADED;
        }
    }

    public void setDedupMessage(BaseException error)
    {
        if (error != null && dedupMsg.isEmpty())
        {
            dedupMsg = error.getExtendedErrorMessage()
                            .getLocalizedMessage();
            overallState = OverallState.DEGRADED;
        }
    }

    @Override
    public int hashCode()
    {
        // Hashes only overallState, matching equals and compareTo, which also ignore the message
        // text.
        return new HashCodeBuilder().append(this.overallState)
                                    .hashCode();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof CreateMenuValidationWrapperV1))
        {
            return false;
        }

        CreateMenuValidationWrapperV1 other = (CreateMenuValidationWrapperV1)o;

        // Delegating to compareTo keeps equals consistent with hashCode: two wrappers are equal
        // exactly when both are NORMAL or both are DEGRADED.
        return this.compareTo(other) == 0;
    }

    @Override
    public int compareTo(CreateMenuValidationWrapperV1 o)
    {

        // An identity shortcut; the builder below would also return 0 for the same instance.
        if (this == o)
        {
            return 0;
        }

        // Orders by the OverallState enum's natural order, which is its declaration order, so
        // which of NORMAL and DEGRADED sorts first depends on how the enum declares them.
        return new CompareToBuilder().append(overallState, o.overallState)
                                     .toComparison();
    }
}
