package unnamed;

/**
 * The disc's chapter/mark tables, one per playlist: the concrete ResourceLoader.
 * IDS[i] is a playlist number and TABLES[i] the mark table made for it: the top menu (1) has
 * a four-mark table (its screen waits for mark 2), the feature playlists 802-804 the table
 * with 35 chapters, the other playlists the remaining tables in name order.
 */
public final class ChapterTable extends ResourceLoader {

	private static ChapterTable instance = null;

	private ChapterTable() {
		initSlots();
	}

	public static synchronized ChapterTable getInstance() {
		if (instance == null) {
			instance = new ChapterTable();
		}
		return instance;
	}

	public final void initSlots() {
		slots = new ValueSource[getSlotCount() + 1];
		for (int i = 0; i < IDS.length; i++) {
			slots[IDS[i]] = createSlot(IDS[i]);
		}
	}

	public final void initSubSlots() {
		subSlots = new IndexProvider[getSlotCount() + 1];
	}

	public final int[] getIds() {
		return IDS;
	}

	public final int getSlotCount() {
		return IDS[IDS.length - 1];
	}

	public final ValueSource createSlot(int slotIdx) {
		for (int i = 0; i < IDS.length; i++) {
			if (IDS[i] == slotIdx) {
				try {
					return (ValueSource) TABLES[i].newInstance();
				} catch (Exception ex) {
					return null;
				}
			}
		}
		return null;
	}

	private static final int[] IDS = {
		1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15,
		16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30,
		31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45,
		46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60,
		61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75,
		76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90,
		91, 92, 93, 94, 95, 96, 97, 98, 99, 100, 101, 102, 103, 104, 105,
		106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120,
		121, 122, 123, 124, 125, 126, 127, 128, 129, 130, 131, 132, 133, 134, 135,
		136, 137, 138, 139, 140, 141, 142, 143, 144, 145, 146, 147, 157, 158, 159,
		160, 161, 162, 163, 164, 165, 166, 167, 168, 169, 170, 171, 172, 173, 174,
		175, 176, 177, 178, 179, 180, 181, 182, 183, 184, 185, 186, 187, 188, 189,
		190, 191, 192, 193, 194, 195, 196, 197, 198, 199, 200, 201, 202, 203, 204,
		205, 206, 207, 208, 209, 802, 803, 804
	};

	private static final Class[] TABLES = {
		o.class, d.class, e.class, f.class, h.class, p.class, s.class, t.class, y.class, aa.class,
		ad.class, ae.class, af.class, ah.class, an.class, ap.class, aq.class, as.class, at.class, au.class,
		aw.class, ax.class, ay.class, bc.class, bg.class, bm.class, bq.class, br.class, bu.class, bz.class,
		ca.class, cd.class, ce.class, cg.class, ch.class, ci.class, cs.class, ct.class, cv.class, cw.class,
		cy.class, cz.class, dg.class, dh.class, dk.class, dl.class, dn.class, dt.class, eb.class, ee.class,
		ef.class, ei.class, ej.class, en.class, er.class, et.class, eu.class, ew.class, ex.class, ez.class,
		fa.class, fb.class, fd.class, fe.class, fg.class, fi.class, fp.class, fq.class, fr.class, fs.class,
		ft.class, gs.class, gz.class, ha.class, hb.class, hc.class, he.class, hf.class, hg.class, hh.class,
		hm.class, hp.class, ii.class, ik.class, is.class, ix.class, iy.class, ja.class, jc.class, je.class,
		jf.class, jh.class, jk.class, jm.class, jo.class, jp.class, jq.class, jr.class, js.class, jx.class,
		jz.class, kj.class, kk.class, km.class, ko.class, kq.class, kt.class, kv.class, kz.class, la.class,
		lb.class, ld.class, lf.class, lg.class, lh.class, li.class, lj.class, ln.class, ls.class, lt.class,
		lv.class, lx.class, ly.class, ma.class, mb.class, md.class, mf.class, mg.class, mh.class, ml.class,
		mr.class, ms.class, mw.class, na.class, nb.class, nc.class, ne.class, ng.class, ni.class, no.class,
		nt.class, nu.class, nv.class, nw.class, ny.class, oa.class, od.class, of.class, og.class, oi.class,
		oj.class, ok.class, om.class, on.class, oo.class, oq.class, os.class, ot.class, oy.class, pb.class,
		pc.class, pf.class, pg.class, ph.class, pk.class, pt.class, pu.class, pv.class, px.class, py.class,
		pz.class, qa.class, qb.class, qd.class, qe.class, qg.class, qi.class, qn.class, qu.class, sa.class,
		sb.class, sg.class, si.class, sj.class, sk.class, sm.class, sp.class, sr.class, ss.class, st.class,
		sv.class, sw.class, sz.class, tc.class, td.class, te.class, th.class, tl.class, tm.class, to.class,
		gp.class, gp.class, gp.class
	};
}
