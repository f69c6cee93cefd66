// Stand-in for the ad SDK: the callbacks of an insert ad.
package cn.sirius.nga.properties;

public interface NGAInsertListener extends NGAdListener {
}
