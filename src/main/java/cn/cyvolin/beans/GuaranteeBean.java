/*
 * Groups three service entries, one each of Guarantee1, Guarantee3 and Guarantee2, under the
 * fields Bmcz, Cdzk and Zpbz; the getters return null for any entry not set.
 */
package cn.cyvolin.beans;

public class GuaranteeBean {
    private Guarantee1 Bmcz;//报名充值
    private Guarantee3 Cdzk;//菜单折扣
    private Guarantee2 Zpbz;//作品保障

    public Guarantee1 getBmcz() {
        return Bmcz;
    }

    public void setBmcz(Guarantee1 bmcz) {
        Bmcz = bmcz;
    }

    public Guarantee2 getZpbz() {
        return Zpbz;
    }

    public void setZpbz(Guarantee2 zpbz) {
        Zpbz = zpbz;
    }

    public Guarantee3 getCdzk() {
        return Cdzk;
    }

    public void setCdzk(Guarantee3 cdzk) {
        Cdzk = cdzk;
    }
}
