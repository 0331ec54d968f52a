package com.hp.tpd.provisioning.web.v1.wrappers.cpg;

import com.hp.tpd.provisioning.web.v1.model.cpg.CpgEditV1;
import com.hp.tpd.provisioning.web.v1.model.cpg.DeviceTypeAndSpeed;
import com.hp.tpd.share.web.wrappers.base.BaseDomainSetWrapper;
import com.hp.tpd.share.web.wrappers.util.WrapperUtil;
import com.tpd.inform.data.base.TPDDevType;
import com.tpd.inform.data.provisioning.TPDRaid;
import com.tpd.inform.data.provisioning.op.TPDSetCpg;
import com.tpd.inform.util.TPDCapacityUnit;

/**
 * Edit information about CPG objects via thin wrappers for version 1.x of the API
 * 
 */
public class CpgEditWrapperV1 extends BaseDomainSetWrapper implements CpgEditV1 {
  /** The current name of the CPG object being edited */
  private String name = null;
  /** The new name of the CPG object */
  private String newName = null;
  /** The device type (FC = Fiber Channel, NL = Near Line, SSD = Solid State Drive) */
  private TPDDevType deviceType = null;
  /** The speed of the drive (7200, 10000, 15000, etc.) */
  private int deviceSpeed = -1;
  /** The RAID level to use on the CPG */
  private TPDRaid raid = null;
  /** The set size of the CPG used (this has to do with the RAID setting or RAID5 sets) */
  private int setSize = -1;
  /** The HA level applied to the CPG */
  private int ha = -1;
  /** The step size applied when allocating chunklets */
  private int stepSize = -1;
  /** The preferred number of chunklets to allocate */
  private int prefCh = -1;
  /** The growth warning value of the CPG */
  private long growthWarning = -1;
  /** The maximum amount the CPG can grow */
  private long growthLimit = -1;

  /**
   * Constructor used to initialize the wrapper CpgEditV1 object
   */
  public CpgEditWrapperV1() {
    // Every setting starts at -1 or null, so a getter returning one of those means its setter was
    // never called. The base API object must be a TPDSetCpg, because getEditObject and
    // setGrowthIncrement cast it to that type.
    super.apiObject = new TPDSetCpg();
  }

  /**
   * Gets the current API object as the editable TPDSetCpg type
   * 
   * @return The current API object as a TPD Set Cpg type
   */
  public TPDSetCpg getEditObject() {
    // The cast holds only while apiObject is the TPDSetCpg installed by the constructor; putting
    // any other type there makes this throw ClassCastException.
    return (TPDSetCpg) super.apiObject;
  }

  /*
   * (non-Javadoc)
   * @see com.hp.tpd.provisioning.web.v1.model.cpg.CpgEditV1#setName(java.lang.String)
   */
  @Override
  public void setName(String name) {
    this.name = name;
  }

  /*
   * (non-Javadoc)
   * @see com.hp.tpd.provisioning.web.v1.model.cpg.CpgEditV1#getName()
   */
  @Override
  public String getName() {
    return name;
  }

  /*
   * (non-Javadoc)
   * @see com.hp.tpd.provisioning.web.v1.model.cpg.CpgEditV1#setNewName(java.lang.String)
   */
  @Override
  public void setNewName(String newName) {
    this.newName = newName;
  }

  /**
   * Gets the new name set on the CPG object
   * 
   * @return The new name of the CPG object
   */
  public String getNewName() {
    return newName;
  }

  /*
   * (non-Javadoc)
   * @see com.hp.tpd.provisioning.web.v1.model.cpg.CpgEditV1#setDeviceType(java.lang.String)
   */
  @Override
  public void setDeviceType(String deviceType) {
    // The string is stored as a TPDDevType converted by WrapperUtil, so getDeviceType never
    // returns the caller's original text.
    this.deviceType = WrapperUtil.getDeviceType(deviceType);
  }

  /**
   * Gets the CPG device type
   * 
   * @return The CPG's device type
   */
  public TPDDevType getDeviceType() {
    return deviceType;
  }

  /*
   * (non-Javadoc)
   * @see com.hp.tpd.provisioning.web.v1.model.cpg.CpgEditV1#setDeviceSpeed(int)
   */
  @Override
  public void setDeviceSpeed(int deviceSpeed) {
    this.deviceSpeed = deviceSpeed;
  }

  /**
   * Gets the speed of the CPG's device (7200, 10000, 15000, etc.)
   * 
   * @return The CPG's device speed
   */
  public int getDeviceSpeed() {
    return deviceSpeed;
  }

  /*
   * (non-Javadoc)
   * @see com.hp.tpd.provisioning.web.v1.model.cpg.CpgEditV1#setRaid(java.lang.String)
   */
  @Override
  public void setRaid(String raid) {
    this.raid = WrapperUtil.getRaid(raid);
  }

  /**
   * Gets the RAID setting for the CPG
   * 
   * @return The RAID setting
   */
  public TPDRaid getRaid() {
    return raid;
  }

  /*
   * (non-Javadoc)
   * @see com.hp.tpd.provisioning.web.v1.model.cpg.CpgEditV1#setSetSize(int)
   */
  @Override
  public void setSetSize(int setSize) {
    this.setSize = setSize;
  }

  /**
   * Gets the set size of the RAID setting for the CPG
   * 
   * @return The set size of the RAID setting
   */
  public int getSetSize() {
    return setSize;
  }

  /*
   * (non-Javadoc)
   * @see com.hp.tpd.provisioning.web.v1.model.cpg.CpgEditV1#setHA(int)
   */
  @Override
  public void setHA(int ha) {
    this.ha = ha;
  }

  /**
   * Gets the HA (high availability) setting of the CPG
   * 
   * @return The CPG's HA level
   */
  public int getHA() {
    return ha;
  }

  /*
   * (non-Javadoc)
   * @see com.hp.tpd.provisioning.web.v1.model.cpg.CpgEditV1#setStepSize(int)
   */
  @Override
  public void setStepSize(int stepSize) {
    this.stepSize = stepSize;
  }

  /**
   * Gets the step size used to allocate chunklets
   * 
   * @return The step size used to allocate chunklets
   */
  public int getStepSize() {
    return stepSize;
  }

  /*
   * (non-Javadoc)
   * @see
   * com.hp.tpd.provisioning.web.v1.model.cpg.CpgEditV1#setPreferredChunklets(int)
   */
  @Override
  public void setPreferredChunklets(int prefCh) {
    this.prefCh = prefCh;
  }

  /**
   * Gets the preferred number of chunklets to allocate per LD
   * 
   * @return The preferred number of chunklets to allocate
   */
  public int getPreferredChunklets() {
    return prefCh;
  }

  /**
   * Gets the maximum capacity that the CPG is allowed to grow to
   * 
   * @return The maximum capacity that the CPG is allowed to grow to
   */
  public long getGrowthLimit() {
    return growthLimit;
  }

  /**
   * Gets the growth warning value of the CPG
   * 
   * @return The growth warning value of the CPG
   */
  public long getGrowthWarning() {
    return growthWarning;
  }

  @Override
  public void setGrowthIncrement(long growthIncrement) {
    // Unlike the growth limit and warning, the increment is not kept in a field. The megabyte
    // value is converted to bytes and written straight onto the TPDSetCpg.
    long bytes = TPDCapacityUnit.B.valueOf(growthIncrement, TPDCapacityUnit.MB);
    ((TPDSetCpg) super.apiObject).setGrowthIncrement(bytes);
  }

  @Override
  public void setGrowthLimit(long growthLimit) {
    // Stored exactly as given, with no unit conversion, unlike setGrowthIncrement.
    this.growthLimit = growthLimit;
  }

  @Override
  public void setGrowthWarning(long growthWarning) {
    // Stored exactly as given, with no unit conversion, unlike setGrowthIncrement.
    this.growthWarning = growthWarning;
  }

  @Override
  public void setDeviceTypeAndSpeed(DeviceTypeAndSpeed deviceTypeAndSpeed) {
    // The type is converted to a TPDDevType, turned back into text, and converted again by
    // setDeviceType, so the conversion must accept its own string form. If the conversion gives
    // null, String.valueOf passes the text "null" on. A null deviceTypeAndSpeed throws
    // NullPointerException here.
    setDeviceType(String.valueOf(WrapperUtil.getDeviceType(deviceTypeAndSpeed.getDeviceType())));
    // getDeviceSpeed must return a non-null value, or this throws NullPointerException.
    setDeviceSpeed(deviceTypeAndSpeed.getDeviceSpeed().getSpeed());
  }
}
