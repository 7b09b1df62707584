/*
 * Tests tenant lookups that draw on the in-memory SaaS service bean. The SPI service is created by
 * ServiceLoader, not by Spring, so the first test passes only if that instance reads the same bean
 * the test fills. The context and its stored tenants are shared across tests, so the assertions
 * check membership rather than whole lists. The last test builds RemoteTenantQueryService by hand
 * so it can be given a failing client.
 */
package com.lc.ibps.saas.base.db.tenant.spi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.lc.ibps.base.db.tenant.spi.SpiTenantService;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.saas.api.ISaasTenantService;
import com.lc.ibps.saas.api.InMemorySaasTenantService;
import com.lc.ibps.saas.base.db.tenant.exception.TenantException;
import com.lc.ibps.saas.base.db.tenant.service.impl.RemoteTenantQueryService;
import com.lc.ibps.saas.persistence.entity.SaasTenantPo;

import java.util.List;
import java.util.ServiceLoader;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.util.ReflectionTestUtils;

@SpringBootTest
class TenantQueryTest {
	/**
	 * Provider ids p1 and p2 map to the schemas ibps_a and ibps_b; every saved tenant gets this
	 * same JSON.
	 */
	private static final String SCHEMA = "{\"p1\":\"ibps_a\",\"p2\":\"ibps_b\"}";

	@Autowired
	private InMemorySaasTenantService saasTenantService;

	@Autowired
	private RemoteTenantQueryService remoteTenantQueryService;

	/**
	 * Saving an id that already exists replaces that tenant in the store.
	 */
	private void save(String id, String status) {
		SaasTenantPo tenant = new SaasTenantPo();
		tenant.setId(id);
		tenant.setSchema(SCHEMA);
		tenant.setStatus(status);
		saasTenantService.save(tenant);
	}

	@Test
	void looksUpSchemaAndRewritesSqlByTenantId() {
		save("ut_lookup", InMemorySaasTenantService.STATUS_PASSED);
		// Takes the first implementation on the classpath without checking its database type.
		SpiTenantService spi = ServiceLoader.load(SpiTenantService.class).iterator().next();
		assertEquals(SCHEMA, spi.getSchema("ut_lookup"));
		assertEquals("ibps_a", spi.getSchemaName("ut_lookup", "p1"));
		// The rewrites put the given provider's schema before each table: ibps_b for p2 and ibps_a
		// for p1. The by-name variant uses the name itself as the schema.
		assertEquals("SELECT * FROM ibps_b.t", spi.getSchemaDmlSqlByTenantId("ut_lookup", "p2", "SELECT * FROM t"));
		assertEquals("CREATE TABLE ibps_a.t (id INT)", spi.getSchemaDdlSqlByTenantId("ut_lookup", "p1", "CREATE TABLE t (id INT)"));
		assertEquals("UPDATE ibps_c.t SET a = 1", spi.getSchemaDmlSqlByTenantName("ibps_c", "UPDATE t SET a = 1"));
		// A blank provider id raises TenantException, while an unknown tenant yields an empty
		// string rather than null or an exception.
		assertThrows(TenantException.class, () -> spi.getSchemaName("ut_lookup", " "));
		assertEquals("", spi.getSchema("ut_unknown"));
	}

	@Test
	void listsOnlyPassedTenants() {
		save("ut_passed", InMemorySaasTenantService.STATUS_PASSED);
		save("ut_pending", "pending");
		assertEquals(SCHEMA, remoteTenantQueryService.get("ut_passed").get("schema"));
		// Only tenants whose status is "passed" come back, so ut_pending, saved as "pending", must
		// be missing.
		List<Object> ids = remoteTenantQueryService.findAllPassed().stream().map(tenant -> tenant.get("id"))
				.collect(Collectors.toList());
		assertTrue(ids.contains("ut_passed"));
		assertFalse(ids.contains("ut_pending"));
	}

	@Test
	void failedResultRaisesWithItsCause() {
		ISaasTenantService client = mock(ISaasTenantService.class);
		// The client reports failure with a cause and no data.
		when(client.get("ut_down")).thenReturn(new APIResult<>(false, "SaaS service unavailable", null));
		RemoteTenantQueryService service = new RemoteTenantQueryService();
		// The field is set by reflection because the service is built with new, outside Spring
		// injection.
		ReflectionTestUtils.setField(service, "saasTenantService", client);
		// The failed result must surface as an IllegalArgumentException whose message is the
		// cause.
		assertEquals("SaaS service unavailable", assertThrows(IllegalArgumentException.class, () -> service.get("ut_down")).getMessage());
	}
}
