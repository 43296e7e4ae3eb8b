/*
 * Integration tests that start the full Spring context and drive the five service beans, checking
 * results through the query beans and, for the tag tables, through plain JDBC. Tests are not
 * rolled back, so rows from earlier tests remain; each test therefore makes unique codes from one
 * shared counter and checks only the ids it created. The helpers build domains, services and
 * extensions the way the application would and hand back generated ids for later lookups.
 */
package com.ai.bmg.domain.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ai.abc.exception.BusinessObjectNotFoundException;
import com.ai.bmg.ReadmeExample;
import com.ai.bmg.domain.model.Domain;
import com.ai.bmg.domain.model.Extension;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Each job of the five services, called as the application joins them, each call in the
 * service's own transaction.
 */
@SpringBootTest
class ServicesTest {

    /**
     * Shared by every test; incrementAndGet keeps each generated code distinct even if tests run
     * in parallel.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    /**
     * Two fixed instants used as done and create dates; the date-range tests rely only on this one
     * being earlier than D2021.
     */
    private static final Date D2020 = new Date(1580000000000L);

    private static final Date D2021 = new Date(1610000000000L);

    @Autowired
    private DomainService domainService;

    @Autowired
    private DomainQueryService domainQuery;

    @Autowired
    private DomainServiceQueryService serviceQuery;

    @Autowired
    private ExtensionService extensionService;

    @Autowired
    private ExtensionQueryService extensionQuery;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * All prefixes share one counter, so code("D") then code("S") yields D1 then S2.
     */
    private static String code(String name) {
        return name + SEQ.incrementAndGet();
    }

    /**
     * Builds an unsaved service whose code and status are both the given code, whose name is "name
     * " plus the code and whose param names are "p_" plus it, so tests can find it by any of them.
     */
    private static com.ai.bmg.domain.model.DomainService service(String code, Date doneDate) {
        com.ai.bmg.domain.model.DomainService service = new com.ai.bmg.domain.model.DomainService();
        service.setName("name " + code);
        service.setCode(code);
        service.setDataStatus(code);
        service.setDoneDate(doneDate);
        service.setParamNames("p_" + code);
        return service;
    }

    /** Gives the ids of a new domain, then of its new services, one for each code. */
    private List<Long> domainWith(String... serviceCodes) throws Exception {
        Long domainId = domainService.createDomain("d", code("D"), "1", "desc", "dir", "src");
        for (String serviceCode : serviceCodes) {
            domainService.addDomainService(domainId, service(serviceCode, D2020));
        }
        // Sorted so list order follows creation order when generated ids rise; index 1 then holds
        // the first code's service.
        List<Long> ids = domainQuery.findDomain(domainId).getDomainServiceList().stream()
                .map(com.ai.bmg.domain.model.DomainService::getDomainServiceId).sorted().collect(Collectors.toList());
        // The result is [domainId, firstServiceId, secondServiceId, ...]; with no codes it holds
        // the domain id alone.
        ids.add(0, domainId);
        return ids;
    }

    private Long extension(String code, Long serviceId, Date createDate) throws Exception {
        Extension extension = new Extension();
        extension.setCode(code);
        extension.setDataStatus(code);
        extension.setCreateDate(createDate);
        // Uses the saved service read back by id, so the extension refers to an existing row.
        extension.setDomainService(serviceQuery.findDomainService(serviceId));
        return extensionService.saveExtension(extension);
    }

    @Test
    void createAndSaveDomainGiveTheId() throws Exception {
        String code = code("D");
        Long created = domainService.createDomain("Orders", code, "1", "desc", "dir", "src");
        assertEquals("Orders", domainQuery.findByCode(code).getName());
        assertEquals(created, domainQuery.findDomain(created).getDomainId());

        Domain domain = new Domain();
        domain.setCode(code("D"));
        com.ai.bmg.domain.model.DomainService service = service(code("S"), null);
        // Linked both ways, its domain set and added to the list, since the service's domain field
        // owns the link column that the cascade on save writes.
        service.setDomain(domain);
        domain.getDomainServiceList().add(service);
        Long saved = domainService.saveDomain(domain);
        // get(0) is safe because this domain was saved with exactly one service.
        assertEquals(service.getCode(), domainQuery.findDomain(saved).getDomainServiceList().get(0).getCode());
    }

    @Test
    void addDomainServiceAddsToTheDomainAndRejectsAnUnknownDomain() throws Exception {
        String code = code("S");
        Long domainId = domainWith(code).get(0);
        assertEquals(code, domainQuery.findDomain(domainId).getDomainServiceList().get(0).getCode());

        String lost = code("S");
        // -1 is never a generated id, so the add must throw and, as the next line checks, leave no
        // stray service behind.
        assertThrows(BusinessObjectNotFoundException.class, () -> domainService.addDomainService(-1L, service(lost, null)));
        assertTrue(serviceQuery.findByCode(lost).isEmpty());
    }

    @Test
    void saveBatchDomainServiceSavesAll() throws Exception {
        String code = code("S");
        // Two services with one code: the batch keeps both, so the code finds two.
        domainService.saveBatchDomainService(Arrays.asList(service(code, null), service(code, null)));
        assertEquals(2, serviceQuery.findByCode(code).size());
    }

    @Test
    void deleteDomainDeletesItsServicesAndExtensions() throws Exception {
        List<Long> ids = domainWith(code("S"));
        Long extensionId = extension(code("E"), ids.get(1), null);
        // Deleting the domain must remove its service through the cascade and the extension
        // through the database-side delete cascade.
        domainService.deleteDomain(ids.get(0));
        assertNull(domainQuery.findDomain(ids.get(0)));
        assertNull(serviceQuery.findDomainService(ids.get(1)));
        assertNull(extensionQuery.findExtension(extensionId));
    }

    @Test
    void deleteDomainServiceFromDomainRemovesTheMatchKeepsAllOnNoMatchAndDeletesTheDomainOfItsLastService() throws Exception {
        List<Long> ids = domainWith(code("S"), code("S"));
        // An extension on the first service checks that deleting that service is not blocked by
        // it.
        extension(code("E"), ids.get(1), null);
        // -1 matches neither service, so both stay; the real id then removes just that one,
        // leaving ids.get(2) as the only service.
        domainService.deleteDomainService(ids.get(0), -1L);
        assertEquals(2, domainQuery.findDomain(ids.get(0)).getDomainServiceList().size());
        domainService.deleteDomainService(ids.get(0), ids.get(1));
        assertNull(serviceQuery.findDomainService(ids.get(1)));
        assertEquals(ids.get(2), domainQuery.findDomain(ids.get(0)).getDomainServiceList().get(0).getDomainServiceId());

        // One service left: another id keeps the domain, its own id deletes the domain as a whole.
        domainService.deleteDomainService(ids.get(0), -1L);
        assertEquals(1, domainQuery.findDomain(ids.get(0)).getDomainServiceList().size());
        domainService.deleteDomainService(ids.get(0), ids.get(2));
        assertNull(domainQuery.findDomain(ids.get(0)));
        assertNull(serviceQuery.findDomainService(ids.get(2)));
    }

    @Test
    void deleteDomainServiceByIdDeletesOnlyThatService() throws Exception {
        List<Long> ids = domainWith(code("S"), code("S"));
        Long extensionId = extension(code("E"), ids.get(1), null);
        // Deleting by service id alone must drop the service and its extension yet keep the domain
        // with its other service.
        domainService.deleteDomainService(ids.get(1));
        assertNull(serviceQuery.findDomainService(ids.get(1)));
        assertNull(extensionQuery.findExtension(extensionId));
        assertEquals(1, domainQuery.findDomain(ids.get(0)).getDomainServiceList().size());
    }

    @Test
    void saveExtensionAndFindItByIdStatusAndDates() throws Exception {
        Long serviceId = domainWith(code("S")).get(1);
        String code = code("E");
        // Same code twice, dated D2020 and D2021: the status search finds both, while the range
        // from epoch zero to D2020, inclusive, finds only this first one.
        Long extensionId = extension(code, serviceId, D2020);
        extension(code, serviceId, D2021);
        assertEquals(code, extensionQuery.findExtension(extensionId).getCode());
        assertNull(extensionQuery.findExtension(-1L));
        assertEquals(2, extensionQuery.findByDataStatus(code).size());
        assertEquals(extensionId, extensionQuery.findByDataStatusAndCreateDateBetween(code, new Date(0), D2020)
                .get(0).getExtensionId());
    }

    @Test
    void findDomainsByIdCodeAndStatus() throws Exception {
        Domain domain = new Domain();
        String code = code("D");
        domain.setCode(code);
        // The hand-built domain has status U, and the status filter over both new ids must return
        // it first.
        domain.setDataStatus("U");
        Long domainId = domainService.saveDomain(domain);
        Long other = domainWith().get(0);
        assertEquals(code, domainQuery.findDomain(domainId).getCode());
        assertNull(domainQuery.findDomain(-1L));
        assertNull(domainQuery.findByCode("none"));
        assertEquals(domainId, domainQuery.findByDataStatusAndDomainIdIsIn("U", Arrays.asList(domainId, other))
                .get(0).getDomainId());
    }

    @Test
    void findDomainCodesServicesAndExtensionsFromIds() throws Exception {
        List<Long> ids = domainWith(code("S"), code("S"));
        String domainCode = domainQuery.findDomain(ids.get(0)).getCode();
        Long extensionId = extension(code("E"), ids.get(2), null);
        // Both listed services share one domain, so distinct yields its code once.
        assertEquals(Arrays.asList(domainCode), domainQuery.findDomainCodesByServiceIdsIn(ids.subList(1, 3)));
        // Reading the domain after the query returns works because the query fetch-joins it.
        assertEquals(domainCode, domainQuery.findDomainServicesByServiceIdsIn(ids.subList(1, 2)).get(0).getDomain().getCode());
        // The extension sits on the second service and is found from the domain id through that
        // service.
        assertEquals(extensionId, domainQuery.findExtensionsByDomainId(ids.get(0)).get(0).getExtensionId());
    }

    @Test
    void findServicesByCodePatternAndDoneDate() throws Exception {
        String code = code("S");
        domainService.saveBatchDomainService(Arrays.asList(service(code + "_A", D2020), service(code + "_B", D2021)));
        // The pattern code% matches both _A and _B, so a single result shows the date range
        // excluding D2021.
        var found = domainQuery.findByCodeLikeAndDoneDateBetween(code + "%", new Date(0), D2020);
        assertEquals(code + "_A", found.get(0).getCode());
        assertEquals(1, found.size());
    }

    @Test
    void findServicesByIdCodeNameStatusIdsCodesAndAll() throws Exception {
        String code = code("S");
        Long serviceId = domainWith(code, code("S")).get(1);
        assertEquals(code, serviceQuery.findDomainService(serviceId).getCode());
        assertNull(serviceQuery.findDomainService(-1L));
        assertEquals(serviceId, serviceQuery.findByCode(code).get(0).getDomainServiceId());
        assertEquals(serviceId, serviceQuery.findByName("name " + code).get(0).getDomainServiceId());
        assertEquals(serviceId, serviceQuery.findByDataStatus(code).get(0).getDomainServiceId());
        assertEquals(code, serviceQuery.findByDomainServiceIdIsIn(Arrays.asList(serviceId)).get(0).getCode());
        assertEquals(serviceId, serviceQuery.findByServiceCodes(Arrays.asList(code, "none")).get(0).getDomainServiceId());
        // findAll also returns other tests' services, so the check only needs this one among them.
        assertTrue(serviceQuery.findAll().stream().anyMatch(s -> s.getDomainServiceId().equals(serviceId)));
    }

    @Test
    void findServicesByNamePartAmongIds() throws Exception {
        List<Long> ids = domainWith(code("S"), code("S"));
        // "ame S" is part of every service's name here, so the id list, holding only the second
        // service, decides the single match.
        var found = serviceQuery.findByNameLikeAndDomainServiceIdIn("ame S", ids.subList(2, 3));
        assertEquals(1, found.size());
        assertEquals(ids.get(2), found.get(0).getDomainServiceId());
    }

    @Test
    void findTagsOfServices() throws Exception {
        List<Long> ids = domainWith(code("S"), code("S"));
        // Tag rows go in by plain JDBC with a fixed tag id; only the first service is linked.
        jdbc.update("insert into tag values (?, ?, ?)", 101, "Payment", "PAY");
        jdbc.update("insert into domain_service_tag values (?, ?)", ids.get(1), 101);
        // Asking for both services gives one row, since the second has no link row.
        List<Map> rows = serviceQuery.findTagByDomainServiceIdInBySql(ids.subList(1, 3));
        assertEquals(1, rows.size());
        assertEquals(ids.get(1), rows.get(0).get("domainServiceId"));
        assertEquals("PAY", rows.get(0).get("tagCode"));
    }

    @Test
    void findServicesOfDomainWithTagsBySearch() throws Exception {
        String tagged = code("S");
        List<Long> ids = domainWith(tagged, code("S"));
        jdbc.update("insert into tag values (?, ?, ?)", 102, "Risk", "RISK");
        jdbc.update("insert into domain_service_tag values (?, ?)", ids.get(1), 102);
        // A null search lists both services ordered by id: the tagged one first with tag Risk,
        // then the other with null tag columns; "" acts the same.
        List<Map<String, Object>> all = serviceQuery.findAllDomainServicesAndTags(null, ids.get(0));
        assertEquals(2, all.size());
        assertEquals("Risk", all.get(0).get("tagName"));
        assertNull(all.get(1).get("tagId"));
        assertEquals(2, serviceQuery.findAllDomainServicesAndTags("", ids.get(0)).size());
        // Searching by the tagged service's code matches only that service.
        List<Map<String, Object>> found = serviceQuery.findAllDomainServicesAndTags(tagged, ids.get(0));
        assertEquals(ids.get(1), found.get(0).get("domainServiceId"));
        assertEquals(1, found.size());
    }

    @Test
    void findExtensionByCodeWithItsService() throws Exception {
        String serviceCode = code("S");
        Long serviceId = domainWith(serviceCode).get(1);
        String code = code("E");
        extension(code, serviceId, null);
        // The service, param names included, is read after the query's transaction, which shows it
        // was fetched with the extension; an unknown code gives null.
        Extension found = extensionQuery.findByCode(code);
        assertEquals(serviceId, found.getDomainService().getDomainServiceId());
        assertEquals("p_" + serviceCode, found.getDomainService().getParamNames());
        assertNull(extensionQuery.findByCode("none"));
    }

    @Test
    void findAllExtensionsWithServiceParamNames() throws Exception {
        String serviceCode = code("S");
        Long serviceId = domainWith(serviceCode).get(1);
        Long extensionId = extension(code("E"), serviceId, null);
        // Other tests' extensions come back too, so this one is picked by id.
        Extension found = extensionQuery.findAllExtensionsWithServiceParamNames().stream()
                .filter(e -> e.getExtensionId().equals(extensionId)).findFirst().get();
        assertEquals("p_" + serviceCode, found.getDomainService().getParamNames());
    }

    @Test
    void readmeExampleRuns() throws Exception {
        // Starts the example's own application context inside this test; the test passes if it
        // finishes without throwing.
        ReadmeExample.main(new String[0]);
    }
}
