// Stand-in for the 4399 recharge order: this stand-in delivers no order, so it carries nothing.
package cn.m4399.recharge;

public class RechargeOrder {
}
