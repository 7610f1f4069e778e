/*
 * Holds one LpuRegionDoctors value in memory between the setter and the getter; it is null until
 * set.
 */
package com.zaltalor.kvrachu.manager;

import com.zaltalor.kvrachu.server.api.LpuRegionDoctors;

public class LpuRegionDoctorsStorage {

	private LpuRegionDoctors item;

	public LpuRegionDoctors getLpuRegionDoctors() {
		return item;
	}

	public void setLpuRegionDoctors(LpuRegionDoctors item) {
		this.item = item;
	}
}
