// Stand-in for the application server's type of this name.
package weblogic.descriptor;

/**
 * Empty here, unlike the server's DescriptorBean, which declares methods such as getDescriptor and
 * getParentBean.
 */
public interface DescriptorBean {
}
