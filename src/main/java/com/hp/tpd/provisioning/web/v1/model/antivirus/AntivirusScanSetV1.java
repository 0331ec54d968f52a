package com.hp.tpd.provisioning.web.v1.model.antivirus;

import com.hp.tpd.share.web.model.base.DeviceGet;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Antivirus scan action request.
 *
 */
public interface AntivirusScanSetV1 extends DeviceGet {

  /**
   * Action to perform on the antivirus scan.
   */
  enum Action {
    /**
     *Pause.
     */
    PAUSE,
    /**
     *Resume.
     */
    RESUME,
    /**
     * Stop.
     */
    STOP,
    /**
     * Unknown.
     */
    UNKNOWN;

    /**
     * Matching ignores case, so "pause" gives PAUSE. An unknown name throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    @JsonCreator
    public static Action deserialize(final String text) {
      return Action.valueOf(text.toUpperCase());
    }
  }

  @JsonProperty("action")
  void setAction(final Action action);

  boolean isPause();

  boolean isResume();

  boolean isStop();
}
