/*
 * Same members and behaviour as OrderListItem, adding nothing of its own.
 */
package com.fenvinor.school.moduel.order;

public class OrderDetail extends OrderListItem {
}
