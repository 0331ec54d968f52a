// Stand-in for the storage array's client library: a volume's host DIF policy.
package com.tpd.inform.data.provisioning;

public enum TPDVolumeHostDif
{
	POLICY_3PAR_HOSTDIF, POLICY_STD_HOSTDIF, POLICY_NO_HOSTDIF
}
