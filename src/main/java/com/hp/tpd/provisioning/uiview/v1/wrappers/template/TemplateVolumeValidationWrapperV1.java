package com.hp.tpd.provisioning.uiview.v1.wrappers.template;

import com.hp.tpd.provisioning.uiview.v1.model.template.TemplateVolumeValidationV1;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Collects one validation message per template volume field for display. Any recorded error turns
 * isValid false, so one object gathers all field errors of a single check.
 */
public class TemplateVolumeValidationWrapperV1 extends BaseGetWrapper<TemplateVolumeValidationWrapperV1>
    implements TemplateVolumeValidationV1 {
  /**
   * Starts valid. The message setters only ever set it false; only setIsValid can set it back to
   * true.
   */
  private Boolean isValid = true;

  /**
   * Messages start empty rather than null, because the setters test isEmpty() to keep only the
   * first error.
   */
  private String commentsMsg = "";
  private String copyCpgAllocMsg = "";
  private String copyCpgNameMsg = "";
  private String nameMsg = "";
  private String provisioningTypeMsg = "";
  private String sizeMsg = "";
  private String userCpgAllocMsg = "";
  private String userCpgNameMsg = "";

  @Override
  public Boolean isValid()
  {
    return isValid;
  }

  @Override
  public String getCommentsValidationMessage()
  {
    return commentsMsg;
  }

  @Override
  public String getCopyCpgAllocValidationMessage()
  {
    return copyCpgAllocMsg;
  }

  @Override
  public String getCopyCpgNameValidationMessage()
  {
    return copyCpgNameMsg;
  }

  @Override
  public String getNameValidationMessage()
  {
    return nameMsg;
  }

  @Override
  public String getProvisioningTypeValidationMessage()
  {
    return provisioningTypeMsg;
  }

  @Override
  public String getSizeValidationMessage()
  {
    return sizeMsg;
  }

  @Override
  public String getUserCpgAllocValidationMessage()
  {
    return userCpgAllocMsg;
  }

  @Override
  public String getUserCpgNameValidationMessage()
  {
    return userCpgNameMsg;
  }

  /**
   * Overwrites the flag directly, whatever messages are already stored.
   */
  public void setIsValid(Boolean isValid)
  {
    this.isValid = isValid;
  }

  /**
   * Stores the first validation message,
   * subsequent validation errors on comments will be ignored
   * since the first one will be displayed
   */
  public void setCommentsMsg(BaseException error)
  {
    // A null error is ignored and leaves both the message and isValid untouched. The same rule
    // holds for every field setter below.
    if (error != null && commentsMsg.isEmpty()) {
      commentsMsg = error.getExtendedErrorMessage().getLocalizedMessage();
      isValid = false;
    }
  }

  /**
   * Stores the first validation message,
   * subsequent validation errors on copy cpg alloc will be ignored
   * since the first one will be displayed
   */
  public void setCopyCpgAllocMsg(BaseException error)
  {
    if (error != null && copyCpgAllocMsg.isEmpty()) {
      copyCpgAllocMsg = error.getExtendedErrorMessage().getLocalizedMessage();
      isValid = false;
    }
  }

  /**
   * Stores the first validation message,
   * subsequent validation errors on copy cpg name will be ignored
   * since the first one will be displayed
   */
  public void setCopyCpgNameMsg(BaseException error)
  {
    if (error != null && copyCpgNameMsg.isEmpty()) {
      copyCpgNameMsg = error.getExtendedErrorMessage().getLocalizedMessage();
      isValid = false;
    }
  }

  /**
   * Stores the first validation message,
   * subsequent validation errors on volume name will be ignored
   * since the first one will be displayed
   */
  public void setNameMsg(BaseException error)
  {
    if (error != null && nameMsg.isEmpty()) {
      nameMsg = error.getExtendedErrorMessage().getLocalizedMessage();
      isValid = false;
    }
  }

  /**
   * Stores the first validation message,
   * subsequent validation errors on provisioning types will be ignored
   * since the first one will be displayed
   */
  public void setProvisioningTypeMsg(BaseException error)
  {
    if (error != null && provisioningTypeMsg.isEmpty()) {
      provisioningTypeMsg = error.getExtendedErrorMessage().getLocalizedMessage();
      isValid = false;
    }
  }

  /**
   * Stores the first validation message,
   * subsequent validation errors on volume size will be ignored
   * since the first one will be displayed
   */
  public void setSizeMsg(BaseException error)
  {
    if (error != null && sizeMsg.isEmpty()) {
      sizeMsg = error.getExtendedErrorMessage().getLocalizedMessage();
      isValid = false;
    }
  }

  /**
   * Stores the first validation message,
   * subsequent validation errors on user cpg allocation will be ignored
   * since the first one will be displayed
   */
  public void setUserCpgAllocMsg(BaseException error)
  {
    if (error != null && userCpgAllocMsg.isEmpty()) {
      userCpgAllocMsg = error.getExtendedErrorMessage().getLocalizedMessage();
      isValid = false;
    }
  }

  /**
   * Stores the first validation message,
   * subsequent validation errors on user cpg name will be ignored
   * since the first one will be displayed
   */
  public void setUserCpgNameMsg(BaseException error)
  {
    if (error != null && userCpgNameMsg.isEmpty()) {
      userCpgNameMsg = error.getExtendedErrorMessage().getLocalizedMessage();
      isValid = false;
    }
  }

  /**
   * Only isValid takes part, matching compareTo, so two invalid wrappers with different messages
   * hash and compare as equal.
   */
  @Override
  public int hashCode()
  {

    return new HashCodeBuilder()
    .append(isValid)
    .hashCode();
  }

  @Override
  public boolean equals(final Object o)
  {
    if (this == o)
      return true;

    if (!(o instanceof TemplateVolumeValidationWrapperV1))
      return false;

    final TemplateVolumeValidationWrapperV1 other = (TemplateVolumeValidationWrapperV1) o;

    // Going through compareTo keeps equals and compareTo in step.
    return compareTo(other) == 0;
  }

  @Override
  public int compareTo(final TemplateVolumeValidationWrapperV1 t)
  {
    if (this == t)
      return 0;

    return new CompareToBuilder()
    .append(isValid, t.isValid)
    .toComparison();
  }
}
