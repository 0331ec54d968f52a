/*
 * Turns a list of validation failures into a yes/no result for a flash cache system policy check.
 * The constructor marks the result valid only when the list is empty. Otherwise it keeps the
 * localized message of the first failure as the reason. A failing system name can be attached
 * afterwards through its setter. Validity and reason drive equals, hashCode and compareTo.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.volume;

import com.hp.tpd.provisioning.logic.util.ValidationFailure;
import com.hp.tpd.provisioning.web.v1.model.volume.FlashCacheSystemPolicyValidationV1;
import com.hp.tpd.share.web.wrappers.base.BaseGetWrapper;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class FlashCacheSystemPolicyValidationWrapperV1 extends BaseGetWrapper<FlashCacheSystemPolicyValidationWrapperV1> implements FlashCacheSystemPolicyValidationV1 {

  private boolean isValid;
  private String reason;
  private String failingSystemName;

  /**
   * The list must not be null. When there are several failures, only the first one's message is
   * kept; for example, two failures yield the first failure's message alone.
   */
  public FlashCacheSystemPolicyValidationWrapperV1(List<ValidationFailure> failures) {

    this.isValid = failures.isEmpty();
    // When the list is empty, reason stays null.
    if (!this.isValid) {
      this.reason = failures.get(0).getLocalizedMessage();
    }
  }

  /**
   * The only field that can change after construction. It is left out of equals, hashCode and
   * compareTo, so setting it never changes equality or ordering.
   */
  public void setFailingSystemName(String failingSystemName) {
    this.failingSystemName = failingSystemName;
  }

  @Override
  public String getFailingSystemName() {

    return this.failingSystemName;
  }

  @Override
  public boolean isValid() {

    return this.isValid;
  }

  @Override
  public String reason() {

    return this.reason;
  }

  @Override
  public int compareTo(FlashCacheSystemPolicyValidationWrapperV1 o) {

    // Compares hash codes of validity and reason. For example, two valid wrappers, both with a
    // null reason, compare as 0 whatever their failing system names are.
    return new Integer(this.hashCode()).compareTo(o.hashCode());
  }

  @Override
  public int hashCode() {

    return Objects.hash(this.isValid, this.reason);
  }

  @Override
  public boolean equals(Object obj) {

    if (obj == null) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    if (obj.getClass() != getClass()) {
      return false;
    }

    final FlashCacheSystemPolicyValidationWrapperV1 rhs = (FlashCacheSystemPolicyValidationWrapperV1) obj;

    return new EqualsBuilder().append(this.isValid, rhs.isValid).append(this.reason, rhs.reason).isEquals();
  }
}
